package billing

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import androidx.core.view.p0_2
import app.remoteconfig.BillingManager
import app.remoteconfig.SavePurchaseCallback
import com.google.android.gms.internal.play_billing.zzb

class InAppMessageReceiver(
    handler: Handler,
    private val owner: p0_2
) : ResultReceiver(handler) {

    /**
     * The result bundle is parsed under the "BillingClient" tag.
     */
    override fun onReceiveResult(i: Int, bundle: Bundle?) {
        val result = zzb.zzf(bundle, "BillingClient")


        // Throws ClassCastException if owner.a is not a BillingManager.
        val billingManagerInstance = owner.a as BillingManager

        // Only 1 rechecks subscriptions; 0 and every other value do nothing.
        when (result.a) {
            0 -> {

            }

            1 -> {
                billingManagerInstance.checkSubscriptions(SavePurchaseCallback.instance)
            }
        }
    }
}
