/*
 * Turns a (success, type, purchase) result with a non-null type into (success, purchase). The type
 * is discarded, and a failure sends a null purchase.
 */
package app.remoteconfig

import com.android.billingclient.api.Purchase

class PurchaseResultMapper(private val callback: (Boolean, Purchase?) -> Unit) : (Boolean, String, Purchase?) -> Unit {
    override fun invoke(isSuccess: Boolean, type: String, purchase: Purchase?) {
        if (isSuccess) {
            this@PurchaseResultMapper.callback(true, purchase)
        } else {
            this@PurchaseResultMapper.callback(false, null)
        }
    }
}
