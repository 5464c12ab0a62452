/*
 * Callable that asks for the POST_NOTIFICATIONS runtime permission and sends any exception thrown
 * by the request to Crashlytics instead of letting it escape.
 */
package app.promo

import android.Manifest
import androidx.core.app.ActivityCompat
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class NotificationPermissionRequest(
    val activity: RemoteControlActivity
) : () -> Unit {
    override fun invoke() {
        try {
            // Below Android 13 (TIRAMISU) notifications need no runtime grant, so nothing is
            // requested there.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // Android returns the user's answer to the activity's onRequestPermissionsResult
                // under request code 123.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    123
                )
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
