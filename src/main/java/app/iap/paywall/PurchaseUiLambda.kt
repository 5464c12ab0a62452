package app.iap.paywall

import com.android.billingclient.api.Purchase
import app.paywall2.PaywallOfferPurchaseRunnable
import kotlin.jvm.functions.Function2

class PurchaseUiLambda(val activity: MainActivity, val source: String) :
    Function2<Boolean, Purchase, Unit> {
    override fun invoke(isSuccess: Boolean, @Suppress("UNUSED_PARAMETER") purchase: Purchase) {
        // The Purchase is ignored. Only success and source reach the UI thread, with the fixed
        // value 1.
        activity.hostActivity.runOnUiThread(
            PaywallOfferPurchaseRunnable(
                isSuccess,
                source,
                1,
                activity
            )
        )
    }
}
