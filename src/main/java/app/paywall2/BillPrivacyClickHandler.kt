/*
 * Opens the privacy policy page in the browser for the given BillActivity whenever it is invoked
 * as a no-argument callback.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillPrivacyClickHandler(private val activity: BillActivity) : Function0<Unit> {
    override fun invoke() {
        BillActivity.openUrlInBrowser(
            activity, "https://policy.example/privacy-policy/remote-tv-android"
        )
    }
}
