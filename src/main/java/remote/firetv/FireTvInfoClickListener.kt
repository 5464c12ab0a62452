/*
 * Info button on the Fire TV main screen. It logs a click, and a long press runs handleBackPress
 * on the activity.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress
import remote.firetv.LazyUtils

class FireTvInfoClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Info_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            // Only a verified session opens "settings" through openApp with the stored app id and
            // token. An unverified one starts the PIN request instead, so nothing reaches the TV
            // until verification succeeds.
            if (LazyUtils.isVerified) {
                fragment.viewModel.openApp(
                    fragment.baseUrl,
                    LazyUtils.appId, LazyUtils.token, "settings", errorListener = fragment.errorListener
                )
            } else {
                fragment.requestPin()
            }
        }
    }
}
