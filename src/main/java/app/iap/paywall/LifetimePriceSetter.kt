/*
 * Formats the given price into the lifetime paywall string resource and puts the result in the
 * dialog's continue button text.
 */
package app.iap.paywall

import com.obrinex.tvremotecontrol.R

internal class LifetimePriceSetter(
    private val presenter: PaywallLimitDialog
) : (String) -> Unit {

    override fun invoke(price: String) {
        val lifetimeText = presenter.activity.getString(
            R.string.text_content_price_paywall_success_lifetime, price
        )
        presenter.binding.tvContinue.text = lifetimeText
    }
}
