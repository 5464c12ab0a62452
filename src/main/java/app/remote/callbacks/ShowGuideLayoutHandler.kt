package app.remote.callbacks

import android.view.View
import app.binding.MainLayoutBinding
import app.remote.view.hideView
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ShowGuideLayoutHandler(private val activity: RemoteControlActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The tapped view is ignored; the guide is hidden on any tap.
        (activity.binding as MainLayoutBinding).layoutFour.hideView()
    }
}
