package app.util

import android.app.Activity
import com.obrinex.tvremotecontrol.RemoteApplication

/**
 * Runs action with the screen's RemoteApplication (e.g. to preload an interstitial or rewarded ad).
 * Nothing runs when the activity belongs to another Application class.
 */
fun withRemoteApplication(activity: Activity, action: (RemoteApplication) -> Unit) {
    val application = activity.application as? RemoteApplication ?: return
    action(application)
}
