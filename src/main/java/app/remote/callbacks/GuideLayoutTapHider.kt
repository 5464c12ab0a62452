package app.remote.callbacks

import android.view.View

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

import app.remote.view.hideView

/**
 * Hides the guide layout. The tapped view argument is not used.
 */
class GuideLayoutTapHider(private val activity: RemoteControlActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.binding.layoutFour.hideView()
    }
}
