/*
 * Caps how many times a remote button can be pressed before a purchase. The cap is read from
 * preferences only once, when the object is first used, so later preference changes don't affect
 * it. canClickRemote checks the count against the cap and then counts the press.
 */
package app.remoteconfig

import android.util.Log

object ClickLimiter {
    var maxClicks = 20
    var clickCount = 1

    /**
     * This runs on first access, so PreferencesHelper.preferences must already be set or the !!
     * throws.
     */
    init {
        val sharedPreferences = PreferencesHelper.preferences!!
        if (sharedPreferences.getBoolean("PREFS_IAA_IAP_PLAN", true)) {
            maxClicks = sharedPreferences.getInt("MAX_TIME_CLICK_REMOTE_TV", 20)
        } else {
            val openCount = sharedPreferences.getInt("COUNT_TIME_OPEN_APP", 0)
            maxClicks = if (openCount >= 2) {
                sharedPreferences.getInt("MAX_TIME_CLICK_REMOTE_TV_SS_2_IAA", 25)
            } else {
                sharedPreferences.getInt("MAX_TIME_CLICK_REMOTE_TV", 20)
            }
        }
    }

    fun canClickRemote(): Boolean {
        Log.d("devuser", "canClickRemote: max = $maxClicks; a = $clickCount")
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        BillingManager.instance!!
        // Because clickCount starts at 1, a cap of 20 allows exactly 20 presses: the 20th press
        // moves the count from 20 to 21, and the 21st press fails since 21 > 20. Purchasers never
        // block or count.
        if (!BillingManager.isPurchased() && ClickLimiter.clickCount > maxClicks) {
            return false
        }
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        BillingManager.instance!!
        if (!BillingManager.isPurchased()) {
            ClickLimiter.clickCount++
        }
        return true
    }
}
