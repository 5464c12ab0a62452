/*
 * Passes every result from the three-argument purchase callback on to the wrapped callback
 * unchanged.
 */
package app.remoteconfig

import com.android.billingclient.api.Purchase

class PurchaseResultForwarder(private val callback: (Boolean, String?, Purchase?) -> Unit) : (Boolean, String?, Purchase?) -> Unit {
    override fun invoke(isSuccess: Boolean, type: String?, purchase: Purchase?) {
        this.callback(isSuccess, type, purchase)
    }
}
