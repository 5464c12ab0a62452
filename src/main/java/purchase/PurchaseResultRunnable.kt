package purchase

import app.iap.paywall.PaywallBlockChannelDialog

/**
 * Runs the block-channel paywall's purchase result on the UI thread: a successful purchase of
 * [productId] goes through the dialog's purchase handling (events, purchased flag, dismiss); a
 * failed one leaves the dialog open.
 */
class PurchaseResultRunnable(
    private val success: Boolean,
    private val dialog: PaywallBlockChannelDialog,
    private val productId: String,
) : Runnable {
    override fun run() {
        if (success) {
            dialog.handlePurchaseClick(productId, dialog.selectedIap?.type ?: "")
        }
    }
}
