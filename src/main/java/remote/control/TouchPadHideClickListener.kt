/*
 * Leaves touch pad mode: it restores the D-pad tints, hides the banner image and shows the content
 * layout again. The clicked view is not used.
 */
package remote.control

import android.view.View
import app.binding.BaseLayoutBinding
import app.remote.view.hideView
import app.remote.view.showView

class TouchPadHideClickListener(@JvmField val presenter: RemoteChromeCastFragment,
    @JvmField val touchLayout: BaseLayoutBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        presenter.applyDpadTints()
        touchLayout.bannerImage.hideView()
        touchLayout.contentLayout.showView()
    }
}
