package base

import app.remoteconfig.BillingManager

/**
 * When purchased, checks the subscriptions and saves the result before
 * calling back; otherwise calls back with false.
 */
internal class PurchaseStateCallback(
    private val callback: (Boolean) -> Unit
) : ((Boolean) -> Unit) {

    override fun invoke(purchased: Boolean) {
        if (purchased) {
            val purchaseSaverCallback = PurchaseSaveCallback(callback)
            // The callback fires later, from checkSubscriptions, through PurchaseSaveCallback.
            BillingManager.instance!!.checkSubscriptions(
                result = purchaseSaverCallback
            )
        } else {
            // When not purchased, the saved preference is left unchanged.
            callback(false)
        }
    }

}
