/*
 * Writes the lifetime price sentence into whichever paywall layout the trial activity currently
 * holds, passing it through the activity's makeBoldText.
 */
package app.paywall2

import app.binding.HowTrialBinding
import app.binding.HowTrialBindingA
import app.binding.ConnectSuccessPaywall2Binding
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity

internal class LifetimePriceUpdate(
    private val activity: HowTrialPaywallActivity,
) : (String) -> Unit {
    override fun invoke(price: String) {
        // The same price string is used as the format argument here and as the text that
        // makeBoldText emphasises.
        val message = activity.getString(R.string.text_content_price_paywall_success_lifetime, price)
        if (activity.paywallBinding != null) {
            // Only the three listed binding types are updated; a null binding or any other type
            // leaves the screen unchanged.
            when (activity.paywallBinding) {
                is HowTrialBindingA -> (activity.paywallBinding as HowTrialBindingA).tvContentPrice.text =
                    activity.makeBoldText(message, price)
                is ConnectSuccessPaywall2Binding -> (activity.paywallBinding as ConnectSuccessPaywall2Binding).tvContentPrice.text =
                    activity.makeBoldText(message, price)
                is HowTrialBinding -> (activity.paywallBinding as HowTrialBinding).tvContentPrice.text = activity.makeBoldText(message, price)
            }
        }
    }
}
