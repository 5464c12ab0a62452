package app.remote.callbacks

import android.view.KeyEvent
import app.binding.MainLayoutBinding
import app.remote.actions.SamsungRemote
import app.remote.view.hideView
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class HomeKeyHandler(private val activity: RemoteControlActivity) : () -> Unit {
    override fun invoke() {
        // The guide is hidden even when no device is connected.
        (activity.binding as MainLayoutBinding).layoutFour.hideView()
        if (activity.isDeviceConnected()) {
            // Brand names must match exactly; an unknown brand sends nothing.
            when (activity.brand) {
                "ANDROID_TV", "CHROME_TV" -> {
                    val fragment = activity.chromeFragment
                    // The key is sent only while the fragment is attached.
                    if (fragment.isAdded) {
                        fragment.castController?.sendKeyEvent(KeyEvent.KEYCODE_HOME)
                        fragment.remoteActivity?.resetConnection()
                        // Clearing showCongrats after the reset stops ReleaseCheckAction from
                        // resetting again.
                        fragment.remoteActivity?.showCongrats = false
                    }
                }

                "Roku" -> {
                    val fragment = activity.rokuFragment
                    if (fragment.isAdded) {
                        fragment.keyControl?.home(null)
                        fragment.remoteActivity?.resetConnection()
                        fragment.remoteActivity?.showCongrats = false
                    }
                }

                "Fire" -> {
                    val fragment = activity.fireFragment
                    if (fragment.isAdded) {
                        fragment.sendKey("home")
                        fragment.remoteActivity?.resetConnection()
                        fragment.remoteActivity?.showCongrats = false
                    }
                }

                "SAMSUNG_TV" -> {
                    val fragment = activity.samsungFragment
                    if (fragment.isAdded) {
                        SamsungRemote.sendKey(fragment.remoteActivity, "KEY_HOME")
                        fragment.remoteActivity?.resetConnection()
                        fragment.remoteActivity?.showCongrats = false
                    }
                }

                "LG_TV" -> {
                    val fragment = activity.lgFragment
                    if (fragment.isAdded) {
                        fragment.keyControl?.home(null)
                        fragment.remoteActivity?.resetConnection()
                        fragment.remoteActivity?.showCongrats = false
                    }
                }

                else -> {}
            }
        }
    }
}
