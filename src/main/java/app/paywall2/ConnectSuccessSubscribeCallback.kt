package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

class ConnectSuccessSubscribeCallback(
    private val activity: ConnectSuccessPaywallActivity,
    private val productId: String
) : Function2<Boolean, Long?, Unit> {
    override fun invoke(p1: Boolean, p2: Long?) {
        // The price is stored even when the purchase fails, and null keeps the previous
        // priceMicros.
        if (p2 != null) {
            activity.priceMicros = p2
        }
        if (p1) {
            activity.pendingTag = productId
        } else {
            activity.runOnUiThread { activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error)) }
        }
    }

}
