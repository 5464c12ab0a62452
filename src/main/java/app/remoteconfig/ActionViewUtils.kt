package app.remoteconfig

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.remote.dialog.OpenAppCrossDialog

/**
 * Opens another app of the store: launched when it is installed, else its store page (the
 * market app, or the web page where no market app is there). dialog holds the "open the app?"
 * dialog a caller shows before leaving the app.
 */
class ActionViewUtils {
    var dialog: OpenAppCrossDialog? = null

    fun openApp(context: Context, packageName: String) = Companion.openApp(context, packageName)

    companion object {
        fun openApp(context: Context, packageName: String) {
            val launch = context.packageManager.getLaunchIntentForPackage(packageName)
            if (launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            }
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
