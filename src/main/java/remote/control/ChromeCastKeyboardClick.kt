/*
 * Handles the keyboard button on the Chromecast remote. If connecting is false, it only refreshes
 * the connection state. Otherwise it opens the connect dialog when isPurchased or
 * isIaaIapPlanEnabled is true, and the CHROME_TV purchase screen when both are false.
 */
package remote.control

import analytics.Analytics

class ChromeCastKeyboardClick(private val fragment: RemoteChromeCastFragment) :
    (Boolean) -> Unit {
    override fun invoke(isIaa: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("ChromeCast_MainScr_Keyboard_Click")
        if (!fragment.connecting) {
            fragment.updateConnectionState()
        } else {
            if (fragment.isPurchased() || fragment.isIaaIapPlanEnabled()) {
                fragment.showConnectDialog()
            } else {
                fragment.showPurchaseScreen("CHROME_TV")
            }
        }
    }
}
