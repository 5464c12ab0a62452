package app.remote.callbacks

import android.view.View

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

import app.remote.view.hideView

/**
 * Hides the guide layout. The clicked view argument is not used.
 */
class GuideLayoutClickHider(private val activity: RemoteControlActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.binding.layoutFour.hideView()
    }
}
