/*
 * Wraps a two-argument purchase callback for three-argument callers. The type is dropped, and a
 * failure always passes a null purchase.
 */
package app.remoteconfig

import com.android.billingclient.api.Purchase

class PurchaseResultAdapter(private val callback: (Boolean, Purchase?) -> Unit) : (Boolean, String?, Purchase?) -> Unit {
    override fun invoke(isSuccess: Boolean, type: String?, purchase: Purchase?) {
        if (isSuccess) {
            callback(true, purchase)
        } else {
            callback(false, null)
        }
    }
}
