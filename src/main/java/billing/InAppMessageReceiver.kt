package billing

import app.remoteconfig.BillingManager
import app.remoteconfig.SavePurchaseCallback
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult

class InAppMessageReceiver(
    private val owner: BillingManager
) : InAppMessageResponseListener {

    /**
     * The billing client parses the result bundle and hands over its InAppMessageResult.
     */
    override fun onInAppMessageResponse(result: InAppMessageResult) {


        val billingManagerInstance = owner

        // Only 1 (SUBSCRIPTION_STATUS_UPDATED) rechecks subscriptions; 0 and every other value do
        // nothing.
        when (result.responseCode) {
            0 -> {

            }

            1 -> {
                billingManagerInstance.checkSubscriptions(SavePurchaseCallback)
            }
        }
    }
}
