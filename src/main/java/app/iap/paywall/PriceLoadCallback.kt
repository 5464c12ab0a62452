/*
 * Applies a price-load result to the block dialog: it keeps any non-null micros, marks the plan as
 * pending on success, and otherwise shows the load error on the UI thread.
 */
package app.iap.paywall

internal class PriceLoadCallback(
    private val dialog: PaywallBlockDialog,
    private val plan: String
) : (Boolean, Long?) -> Unit {

    override fun invoke(success: Boolean, priceMicros: Long?) {
        if (priceMicros != null) dialog.priceMicros = priceMicros
        if (success) {
            dialog.pendingProductId = plan
        } else {
            dialog.activity.runOnUiThread { dialog.showLoadError(true) }
        }
    }
}
