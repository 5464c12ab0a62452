/*
 * Fills the sale screen with lifetime-plan wording once a price string arrives. It sets the
 * heading, plan label and continue button to one-time-payment text and shows the given price.
 */
package app.paywall2

import app.binding.IapSaleBinding
import app.remote.view.makeInvisible
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

internal class BillPriceUpdate(
    private val binding: IapSaleBinding,
    private val activity: BillActivity,
) : (String) -> Unit {


    override fun invoke(price: String) {
        binding.tv2.text = activity.getString(R.string.get_the_most)
        val planTime = activity.getString(R.string.life_time)
        binding.tvTimePlan.text = planTime

        // Both per-period views are hidden because a one-time price has no renewal terms to show.
        binding.tvCancel.makeInvisible()
        binding.tvTimePrice.makeInvisible()

        val text = activity.getString(R.string.one_time_payment)
        binding.txtContinue.text = text
        binding.tvPrice.text = price
    }
}
