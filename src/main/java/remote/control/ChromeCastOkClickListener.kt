/*
 * Handles the OK key in the same way as the other D-pad listeners: it logs the event, then
 * refreshes the connection state, takes the back-press path, or sends a D-pad center key.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class ChromeCastOkClickListener(@JvmField val presenter: RemoteChromeCastFragment) : ((Boolean) -> Unit){
    override fun invoke(isNeedAds: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("ChromeCast_MainScr_OK_Click")
        // While connecting is false, no key is sent; only the connection state is updated.
        if (!presenter.connecting) {
            RemoteChromeCastFragment.updateConnectionState(presenter)
        } else {
            if (isNeedAds) {
                presenter.remoteActivity?.handleBackPress()
            } else {
                presenter.castController?.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER)
            }
        }
    }
}
