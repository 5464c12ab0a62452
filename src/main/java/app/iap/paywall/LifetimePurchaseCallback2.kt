/*
 * Purchase-check callback for the block-channel dialog's continue button: a true result is
 * recorded with product id "None" and type "Lifetime", and the Purchase object is ignored.
 */
package app.iap.paywall

import com.android.billingclient.api.Purchase

class LifetimePurchaseCallback2(private val dialog: PaywallBlockChannelDialog) : (Boolean, Purchase?) -> Unit {
        override fun invoke(sub: Boolean, purchase: Purchase?) {
            if (sub) dialog.handlePurchaseClick("None", "Lifetime")
        }
    }
