/*
 * Receives a loading flag and an optional price, stores any non-null price on the paywall
 * activity, and shows a connection-error toast on the UI thread when loading is false.
 */
package app.paywall2

import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

class PaywallStateCallback(private val activity: ConnectSuccessPaywallActivity) :
    Function2<Boolean, Long?, Unit> {

    override fun invoke(loading: Boolean, price: Long?) {
        if (price != null) {
            activity.priceMicros = price
        }
        if (!loading) {
            activity.runOnUiThread {
                activity.toast(activity.getString(R.string.connection_error))
            }
        }
    }
}
