package base

import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError

/**
 * Callback for a media launch attempt. Runs [onDone] on either result and,
 * on success, keeps the returned launch session and media control in the
 * application.
 */
internal class LaunchCallback(
    private val activity: BaseActivity<*>,
    private val onDone: () -> Unit
) : MediaPlayer.LaunchListener {

    override fun onError(error: ServiceCommandError) {
        onDone()
    }

    override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject) {
        // onDone runs before the session is stored, so it cannot read the new session from app.
        onDone()
        // When app is null, both assignments are skipped without error.
        activity.app?.launchSession = launchObject.launchSession
        activity.app?.mediaControl = launchObject.mediaControl
    }
}
