/*
 * Records a purchase result on the dialog: it stores any price in micros, sets the product on
 * success, and otherwise calls updateIapState(true) on the UI thread.
 */
package app.iap.paywall

class PurchaseResultCallback(
    private val dialog: PaywallBlockChannelDialog,
    private val productId: String,
) : (Boolean, Long?) -> Unit {
    override fun invoke(isSuccess: Boolean, priceMicros: Long?) {
        priceMicros?.let { dialog.priceInMicros = it }
        if (isSuccess) {
            dialog.productId = productId
        } else {
            dialog.activity.runOnUiThread { dialog.updateIapState(true) }
        }
    }
}
