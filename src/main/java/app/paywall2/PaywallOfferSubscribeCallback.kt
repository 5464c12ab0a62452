package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity

class PaywallOfferSubscribeCallback(
    private val activity: PaywallOfferActivity,
    private val productId: String
) : Function2<Boolean, Long?, Unit> {
    /**
     * Unlike the other subscribe callbacks, this one ignores the price argument p2.
     */
    override fun invoke(p1: Boolean, p2: Long?) {
        if (p1) {
            activity.offerInfo = productId
        } else {
            activity.runOnUiThread { activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error)) }
        }
    }

}
