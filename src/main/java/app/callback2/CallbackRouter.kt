/*
 * Handles Play Billing purchase updates for the BillingManager held in target. Each non-null
 * purchase in a result that is not a user cancellation is read from its original JSON. Purchases
 * already marked acknowledged are recorded in shared preferences and reported through the
 * manager's onPurchaseListener. Unacknowledged ones are sent to the billing client for
 * acknowledgement, whose result is only logged. So this class reports a purchase only when it
 * arrives already acknowledged.
 */
package app.callback2

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import org.json.JSONObject

// Routes callbacks of several kinds to [target]; [kind] selects the behaviour where one interface serves several uses.
class CallbackRouter(val kind: Int, val target: Any?) :
    PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase?>?) {
        // Throws ClassCastException if target is null or not a BillingManager, before any purchase
        // is looked at.
        val mgr = target as BillingManager
        // Response code 1 is BillingResponseCode.USER_CANCELED, so a cancelled flow or a null list
        // does nothing.
        if ((billingResult != null && billingResult.responseCode == 1).not() && purchases != null) {
            for (purchase in purchases) {
                if (purchase == null) continue
                val json = JSONObject(purchase.originalJson)
                // A missing purchaseState defaults to 1 and is not skipped; only an explicit 4 is.
                if (json.optInt("purchaseState", 1) == 4) continue
                // A missing acknowledged field defaults to true, so such a purchase is treated as
                // owned.
                if (json.optBoolean("acknowledged", true)) {
                    // The two flags are written in separate edits; each apply() persists
                    // asynchronously.
                    PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).apply()
                    PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASE_REMOVE_REMOTE", false).apply()
                    // Passes null as the product when the purchase lists no products.
                    mgr.onPurchaseListener?.invoke(true, purchase.products.firstOrNull(), purchase)
                } else {
                    // Uses "token" if present, otherwise "purchaseToken", and gives an empty
                    // string when neither key exists.
                    val token = json.optString("token", json.optString("purchaseToken"))
                    if (token != null) {
                        // Acknowledges the purchase through the billing client.
                        val params = AcknowledgePurchaseParams.newBuilder()
                        params.setPurchaseToken(token)
                        // Throws NullPointerException if the manager has no billing client yet.
                        val client = mgr.billingClient!!
                        val listener = AcknowledgePurchaseResponseListener { result ->
                            Log.d("BillingClient", "acknowledgePurchase: ${result.responseCode} ${result.debugMessage}")
                        }
                        // The client answers SERVICE_DISCONNECTED, DEVELOPER_ERROR (an empty
                        // token) or FEATURE_NOT_SUPPORTED to the listener itself when it cannot
                        // acknowledge.
                        client.acknowledgePurchase(params.build(), listener)
                        // Moves to the next purchase, so one acknowledgement request does not end
                        // the loop.
                        continue
                    }
                    throw IllegalArgumentException("Purchase token must be set")
                }
            }
        }
    }
}
