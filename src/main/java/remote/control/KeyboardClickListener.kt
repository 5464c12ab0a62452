/*
 * Logs the keyboard press and ignores isNeedAds. Once connecting, users for whom neither
 * isPurchased nor isIaaIapPlanEnabled is true get the purchase screen, and everyone else gets the
 * connect dialog.
 */
package remote.control

import analytics.Analytics

class KeyboardClickListener(@JvmField val presenter: RemoteChromeCastFragment) : ((Boolean) -> Unit) {
    override fun invoke(isNeedAds: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Android_MainScr_Keyboard_Click")
        if (!presenter.connecting) {
            RemoteChromeCastFragment.updateConnectionState(presenter)
        } else {
            // Either a purchase or the plan flag alone is enough to reach the dialog.
            if (!presenter.isPurchased() && !presenter.isIaaIapPlanEnabled()) {
                presenter.showPurchaseScreen("CHROME_TV")
            } else {
                RemoteChromeCastFragment.showConnectDialog(presenter)
            }
        }
    }
}
