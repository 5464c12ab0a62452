/*
 * Purchase callback that calls trackPurchase with a lifetime label only on success; the Purchase
 * object itself is ignored.
 */
package app.iap.paywall

import com.android.billingclient.api.Purchase

class LifetimePurchaseLambda(val activity: PaywallLimitDialog) : Function2<Boolean, Purchase?, Unit> {
    override fun invoke(isSuccess: Boolean, @Suppress("UNUSED_PARAMETER") purchase: Purchase?) {
        if (isSuccess) {
            activity.trackPurchase("None", "Lifetime")
        }
    }
}
