/*
 * Logs the Menu press. It refreshes the connection state if presenter.connecting is false. Once
 * connecting, it runs the back-press handler when isNeedAds is true and otherwise sends
 * KEYCODE_MENU.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class MenuClickListener(@JvmField val presenter: RemoteChromeCastFragment) : ((Boolean) -> Unit) {
    override fun invoke(isNeedAds: Boolean) {
        // Creates the shared Analytics instance on first use, so the non-null assertion below does
        // not fail.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Android_MainScr_Menu_Click")
        if (!presenter.connecting) {
            RemoteChromeCastFragment.updateConnectionState(presenter)
        } else {
            if (isNeedAds) {
                presenter.remoteActivity?.handleBackPress()
            } else {
                presenter.castController?.sendKeyEvent(KeyEvent.KEYCODE_MENU)
            }
        }
    }
}
