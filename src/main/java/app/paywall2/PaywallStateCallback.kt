package app.paywall2

import androidx.activity.m_2
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity

class PaywallStateCallback(private val activity: ConnectSuccessPaywallActivity) :
    Function2<Boolean, Long?, Unit> {

    override fun invoke(loading: Boolean, price: Long?) {
        // A null price keeps the previous priceMicros.
        if (price != null) {
            activity.priceMicros = price
        }
        // The UI is updated only once loading has finished.
        if (!loading) {
            activity.runOnUiThread(
                m_2(
                    activity,
                    19
                )
            )
        }
    }
}
