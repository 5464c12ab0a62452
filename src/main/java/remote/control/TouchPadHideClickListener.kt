package remote.control

import android.view.View
import app.binding.ChromecastKeyboardBaseLayoutBinding
import app.remote.view.hideView
import app.remote.view.showView

class TouchPadHideClickListener(@JvmField val presenter: RemoteChromeCastFragment,
    @JvmField val touchLayout: ChromecastKeyboardBaseLayoutBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        // Restores the D-pad tints before swapping the touch pad out for the select layout.
        presenter.applyDpadTints()
        touchLayout.layoutTouchPad.hideView()
        touchLayout.layoutSelect.showView()
    }
}
