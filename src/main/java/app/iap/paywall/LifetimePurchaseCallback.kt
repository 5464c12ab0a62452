package app.iap.paywall

import com.android.billingclient.api.Purchase

class LifetimePurchaseCallback(
    private val dialog: PaywallBlockChannelDialog
) : Function2<Boolean, Purchase?, Unit> {
    /**
     * Only a successful purchase is acted on; a failure is ignored.
     */
    override fun invoke(success: Boolean, purchase: Purchase?) {
        if (success) {
            // Fixed values: "None" is passed as the product id and "Lifetime" as the source.
            dialog.handlePurchase("None", "Lifetime")
        }
    }
}
