package app.remote.view

import android.app.Activity
import com.obrinex.tvremotecontrol.RemoteApplication

/**
 * Hands the app's RemoteApplication (the activity's application) to action, e.g. to load or show
 * an ad it holds.
 */
fun withRemoteApplication(activity: Activity, action: (RemoteApplication) -> Unit) {
    action(activity.application as RemoteApplication)
}
