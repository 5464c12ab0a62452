package app.iap.paywall

import com.android.billingclient.api.Purchase
import kotlin.jvm.functions.Function2

class LifetimePurchaseLambda(val activity: MainActivity) : Function2<Boolean, Purchase, Unit> {
    override fun invoke(isSuccess: Boolean, @Suppress("UNUSED_PARAMETER") purchase: Purchase) {
        // Only a successful purchase is logged; a failure does nothing here.
        if (isSuccess) {
            activity.logPurchase("None", "Lifetime")
        }
    }
}
