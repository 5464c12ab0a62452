/*
 * Handles the continue button by trying to open a fixed web page about the Roku update in a
 * browser.
 */
package app.remote.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.obrinex.tvremotecontrol.R

class RokuUpdateContinueClick(private val dialog: RokuUpdateDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            val socialIntent = Intent(Intent.ACTION_VIEW)
            socialIntent.data =
                Uri.parse("https://community.roku.com/t5/Features-settings-updates/Roku-14-1-4-7708-Update-and-Harmony-Hub/td-p/1024259")
            // If no activity can handle the view intent, the user gets a no-browser toast instead
            // of a launch.
            if (socialIntent.resolveActivity(dialog.context.packageManager) != null) {
                dialog.context.startActivity(socialIntent)
            } else {
                Toast.makeText(dialog.context, dialog.context.getString(R.string.not_browser), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.not_browser), Toast.LENGTH_SHORT).show()
        }
        // The dialog is dismissed on every path, after the browser attempt, so the checkbox choice
        // is saved.
        dialog.dismiss()
    }
}
