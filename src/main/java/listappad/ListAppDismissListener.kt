package listappad

import android.app.Activity

/**
 * Ends the list-of-apps ad screen when its ad is dismissed.
 */
class ListAppDismissListener(private val activity: Activity) {
    fun onDismiss() {
        if (!activity.isFinishing) activity.finish()
    }
}
