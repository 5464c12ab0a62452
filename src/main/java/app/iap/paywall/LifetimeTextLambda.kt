/*
 * Receives a price string and shows it in the dialog's price text through the lifetime-success
 * string resource.
 */
package app.iap.paywall

import com.obrinex.tvremotecontrol.R

class LifetimeTextLambda(val paywall: PaywallBlockChannelDialog) : Function1<String, Unit> {
    override fun invoke(price: String) {
        paywall.apply {
            binding.tvContentPrice.text = context.getString(
                R.string.text_content_price_paywall_success_lifetime,
                price
            )
        }
    }
}
