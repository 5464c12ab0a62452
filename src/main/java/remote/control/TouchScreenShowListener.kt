/*
 * Logs that the touch screen was shown. Users with neither a purchase nor the plan flag go to the
 * connect screen; all others get touch pad tints, and the content layout is swapped for the banner
 * image.
 */
package remote.control

import analytics.Analytics
import android.view.View
import app.binding.BaseLayoutBinding
import app.remote.view.makeInvisible

class TouchScreenShowListener(@JvmField val presenter: RemoteChromeCastFragment,
    @JvmField val touchLayout: BaseLayoutBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Android_TouchScr_Show")
        if (!presenter.isPurchased() && !presenter.isIaaIapPlanEnabled()) {
            presenter.showConnectScreen(presenter.remoteActivity)
        } else {
            presenter.applyTouchPadTints()
            // TouchPadHideClickListener reverses this swap by hiding the banner and showing the
            // content again.
            touchLayout.contentLayout.makeInvisible()
            touchLayout.bannerImage.visibility = View.VISIBLE
        }
    }
}
