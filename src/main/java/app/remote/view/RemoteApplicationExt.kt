package app.remote.view

import android.app.Activity
import com.obrinex.tvremotecontrol.RemoteApplication

/**
 * Runs action with the app's RemoteApplication (it holds the ads), reached through the screen's
 * application; nothing happens for a screen of another application class.
 */
fun withRemoteApplication(activity: Activity, action: (RemoteApplication) -> Unit) {
    (activity.application as? RemoteApplication)?.let(action)
}
