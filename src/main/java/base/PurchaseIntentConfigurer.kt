package base

import android.content.Intent

/**
 * Puts the extras for the purchase screen into its intent.
 */
internal class PurchaseIntentConfigurer(
    private val activity: BaseActivity<*>,
    private val openFromSplash: Boolean
) : ((Intent) -> Unit) {

    /**
     * Fixed source tag sent with every purchase-screen intent.
     */
    private val showFrom = "inapp"

    override fun invoke(intent: Intent) {
        // The PREFS_IAP_PURCHASED extra carries the caller's class name, not a purchase state.
        intent.putExtra("PREFS_IAP_PURCHASED", activity.localClassName)
        intent.putExtra("PREFS_IAP_SHOW_FROM", showFrom)
        intent.putExtra("IS_OPEN_FROM_SPLASH", openFromSplash)
    }

}
