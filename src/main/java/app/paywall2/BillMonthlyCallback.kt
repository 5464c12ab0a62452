/*
 * Price callback that passes the loaded price to BillActivity.applyPlanPrice with the flag set to
 * true and index 1.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillMonthlyCallback(
    private val activity: BillActivity,
) : (String) -> Unit {

    override fun invoke(price: String) {
        BillActivity.applyPlanPrice(activity, price, true, 1)
    }
}
