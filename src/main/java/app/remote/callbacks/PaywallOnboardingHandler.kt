/*
 * Runs once the onboarding state is known. It records whether onboarding still has to be shown
 * and, on the first call after onboarding is done, starts background price lookups for the
 * paywall. The stored plan option picks the path: option 5 looks up only the weekly trial product
 * and reports to TrialPriceCallback. Any other option looks up every shown onboarding product with
 * a non-null ID and reports each result to ProductPriceCallback.
 */
package app.remote.callbacks

import androidx.lifecycle.lifecycleScope
import app.remoteconfig.BillingManager
import app.remoteconfig.IapConfigLoader
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaywallOnboardingHandler(private val activity: RemoteControlActivity): (Boolean) -> Unit {
    override fun invoke(isOnboardingDone: Boolean) {
        activity.showOnboarding = !isOnboardingDone

        // Setting the flag before launching makes later calls on this activity skip the lookups.
        if (isOnboardingDone && !activity.isFromIntentFlag) {
            activity.isFromIntentFlag = true
            val productArrayList = IapConfigLoader.onboardingProducts
            // A missing key reads as 0, which takes the per-product path.
            val option = PreferencesHelper.preferences!!.getInt("PREFS_PLAN_OPTION_PAYWALL_ONBOARD", 0)

            if (option == 5) {
                if (BillingManager.instance == null) BillingManager.instance =
                    BillingManager()
                val billingManager = BillingManager.instance!!
                val callback = TrialPriceCallback(activity)
                activity.lifecycleScope
                    .launch(Dispatchers.IO) {
                        convertHtmlPriceSubScripting(billingManager.weeklyTrialId, callback)
                    }
            } else {
                for (iapConfig in productArrayList) {
                    if (iapConfig.isShow && iapConfig.productID != null) {
                        val productId = iapConfig.productID!!
                        val callback = ProductPriceCallback(activity)
                        activity.lifecycleScope
                            .launch(Dispatchers.IO) {
                                convertHtmlPriceSubScripting(productId, callback)
                            }
                    }
                }
            }
        }
    }
}
