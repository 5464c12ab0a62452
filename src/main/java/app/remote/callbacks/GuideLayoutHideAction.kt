package app.remote.callbacks

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

import app.remote.view.hideView

/**
 * Hides the guide layout. This is the no-argument form, for callbacks without a view.
 */
class GuideLayoutHideAction(private val activity: RemoteControlActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.layoutFour.hideView()
    }
}
