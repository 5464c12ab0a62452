package app.iap.paywall

/**
 * Stores the reported price and either records the product id or reports a load failure
 * on the UI thread.
 */
internal class ChromeCastVolumeUpAction(
    private val dialog: PaywallLimitDialog,
    private val text: String
) : (Boolean, Long?) -> Unit {
    override fun invoke(
        availability: Boolean,
        priceAmountMicros: Long?
    ) {
        dialog.apply {
            // A null price keeps the previously stored originalPriceMicros.
            priceAmountMicros?.let {
                priceMicros = it
            }

            if (availability) {
                iapProductId = text
            } else {
                // The failure is reported through runOnUiThread, so onLoadResult runs on the UI
                // thread.
                activity.runOnUiThread { onLoadResult(true) }
            }
        }
    }
}
