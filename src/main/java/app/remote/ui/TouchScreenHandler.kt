/*
 * Logs the event and switches the remote to the touch tab, but only for users for whom isPurchased
 * or isIaaIapPlanEnabled is true; everyone else gets the exit dialog and keeps the current tab.
 */
package app.remote.ui

import analytics.Analytics
import android.view.View

class TouchScreenHandler(
    private val remote: LgRemoteFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("LG_TouchScr_Show")
        val fragment = remote
        if (!fragment.isPurchased() && !fragment.isIaaIapPlanEnabled()) {
            fragment.showExitDialog(fragment.remoteActivity)
            return
        }
        // The touch mode is stored on the fragment before the tab highlight is refreshed through
        // the companion function.
        fragment.tabMode = LgRemoteFragment.TAB_TOUCH
        LgRemoteFragment.updateTabHighlight(fragment)
    }
}
