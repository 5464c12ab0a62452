/*
 * On success, stores PREFS_PURCHASED as true; failures change nothing.
 * PreferencesHelper.preferences must be set before any call.
 */
package app.remoteconfig

import com.android.billingclient.api.Purchase

object SavePurchaseCallback : (Boolean, Purchase?) -> Unit {
    override fun invoke(isSuccess: Boolean, purchase: Purchase?) {
        if (isSuccess) {
            PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).apply()
        }
    }
}
