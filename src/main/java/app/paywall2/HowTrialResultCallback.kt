/*
 * Result callback that stores priceMicros only when it is non-null, keeping any earlier value
 * otherwise. When isYearly is true it saves productId as extraLabel; otherwise it calls
 * retryOrShowError on the UI thread.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

class HowTrialResultCallback(
    private val activity: HowTrialPaywallActivity,
    private val productId: String,
) : (Boolean, Long?) -> Unit {

    override fun invoke(isYearly: Boolean, priceMicros: Long?) {
        priceMicros?.let { activity.priceMicros = it }
        if (isYearly) {
            activity.extraLabel = productId
        } else {
            activity.runOnUiThread { activity.retryOrShowError() }
        }
    }
}
