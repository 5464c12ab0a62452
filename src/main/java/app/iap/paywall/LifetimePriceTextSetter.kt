/*
 * Puts a lifetime-price message, built from the given formatted price, into the paywall dialog's
 * price text view.
 */
package app.iap.paywall

import com.obrinex.tvremotecontrol.R

class LifetimePriceTextSetter(private val dialog: PaywallBlockDialog) : (String) -> Unit {
    override fun invoke(price: String) {
        val text = dialog.activity.getString(R.string.text_content_price_paywall_success_lifetime,price)
        dialog.binding.tvContentPrice.text = text
    }
}
