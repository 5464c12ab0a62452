/*
 * On-show listener that fills the activity's permission dialog with the notification image, title
 * and explanation text at the moment the dialog appears.
 */
package app.promo

import android.content.DialogInterface
import app.remote.view.loadImageResource
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class NotificationPermissionDialogListener(
    val activity: RemoteControlActivity
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        activity.permissionDialog.value.run {
            // The binding views are only written when isAlive() is true; otherwise the dialog
            // keeps whatever content it had.
            if (activity.isAlive()) {
                binding.img.loadImageResource(R.drawable.img_permission_notify)
                binding.txtTitle.text = activity.getString(R.string.allow_us_to_access_notify)
                binding.txtContent.text = activity.getString(R.string.content_explain_notify_1)
            }
        }
    }
}
