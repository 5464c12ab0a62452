package app.promo

import androidx.fragment.app.FragmentActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

/**
 * A remote key pressed over the free click limit leaves the remote for the paywall: the first
 * time the bill screen, later the limit dialog (setupBackLogic). Only the remote screen has
 * that logic; any other host ignores the press.
 */
fun handleBackPress(activity: FragmentActivity) {
    if (activity is RemoteControlActivity && !activity.isFinishing) {
        activity.setupBackLogic()
    }
}

fun RemoteControlActivity.handleBackPress() {
    handleBackPress(this)
}
