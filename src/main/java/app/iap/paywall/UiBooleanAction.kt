package app.iap.paywall

import com.connectsdk.service.webos.lgcast.common.connection.d_2

/**
 * Moves the boolean result onto the UI thread with the dialog. Nothing runs on the calling thread.
 */
class UiBooleanAction(private val dialog: PaywallBlockFeatureDialog) : (Boolean) -> Unit {
    override fun invoke(isPurchase: Boolean) {
        dialog.activity.runOnUiThread(d_2(isPurchase, dialog, 5))
    }
}
