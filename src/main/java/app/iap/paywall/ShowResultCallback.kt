package app.iap.paywall

import app.remote.view.BooleanActivityTask

class ShowResultCallback(
    private val dialog: PaywallBlockChannelDialog
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // The Boolean result is posted to the UI thread as a task tagged 4.
        dialog.activity.runOnUiThread(BooleanActivityTask(success, dialog, 4))
    }
}
