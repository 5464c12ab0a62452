/*
 * Logs the Play press. If presenter.connecting is false, it refreshes the connection state.
 * Otherwise it runs the back-press handler when isNeedAds is true, or sends a media play key.
 */
package remote.control

import analytics.Analytics
import android.view.KeyEvent
import app.promo.handleBackPress

class PlayClickListener(@JvmField val presenter: RemoteChromeCastFragment) : ((Boolean) -> Unit){
    override fun invoke(isNeedAds: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Android_MainScr_Play_Click")
        if (!presenter.connecting) {
            RemoteChromeCastFragment.updateConnectionState(presenter)
        } else {
            if (isNeedAds) {
                presenter.remoteActivity?.handleBackPress()
            } else {
                // A null castController means the key is silently dropped.
                presenter.castController?.sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY)
            }
        }
    }
}
