package base

import app.remoteconfig.PreferencesHelper
import com.android.billingclient.api.Purchase

/**
 * Saves the purchase state in the PREFS_PURCHASED preference, then
 * calls back with true.
 */
internal class PurchaseSaveCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean, Purchase?) -> Unit {

    override fun invoke(completed: Boolean, purchase: Purchase?) {
        val editor = PreferencesHelper.preferences!!.edit()
        editor.putBoolean("PREFS_PURCHASED", completed)
        // apply writes asynchronously, so the callback may run before the value reaches disk.
        editor.apply()
        // Reports true on every call, whatever completed holds.
        callback(true)
    }

}
