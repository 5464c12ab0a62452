/*
 * Keyboard button on the Fire TV main screen. After logging the click, a long press runs
 * handleBackPress on the activity. A short press first passes the paywall check and then needs a
 * verified session. A verified session opens a text input dialog wired to send keys and text to
 * the TV. An unverified one starts the PIN request instead.
 */
package remote.firetv

import analytics.Analytics
import app.promo.handleBackPress
import remote.firetv.LazyUtils
import app.iap.paywall.PaywallBlockFeatureDialog
import ui.dialog.InputDialog
import base.ShowListener

class FireTvToolClickListener(private val fragment: FireTvRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(isLongClick: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("FireTV_MainScr_Tool_Click")
        if (isLongClick) {
            fragment.remoteActivity?.let { handleBackPress(it) }
        } else {
            // The keyboard is a paid feature: without a purchase or the IAA/IAP plan (the same rule
            // as the PRO badge) the block-feature paywall opens instead.
            if (!fragment.isPurchased() && !fragment.isIaaIapPlanEnabled()) {
                fragment.remoteActivity?.let { PaywallBlockFeatureDialog(it).show() }
                return
            }
            if (LazyUtils.isVerified) {
                // Returns silently when isBindingAvailable reports false, before any dialog is
                // created.
                if (!fragment.isBindingAvailable()) return
                // The InputDialog is built once and kept in remoteDevice, so later clicks reuse
                // the same dialog. If baseActivity is null, it stays null and nothing is shown.
                if (fragment.remoteDevice == null) {
                    fragment.remoteDevice = fragment.baseActivity
                        ?.run { InputDialog(this, 7) }
                }
                // The handlers are reassigned on every click. Cancel sends backspace, submitted
                // text goes through SendTextAction, and the send button presses select.
                val dialog = fragment.remoteDevice?.apply {
                    onCancelClick = BackspaceAction(fragment)
                    onTextSubmit = SendTextAction(fragment)
                    onSendClick = SelectAction(fragment)
                    setOnShowListener(ShowListener(0))
                }
                // The dialog is shown only while the activity reports isAlive, so a finishing
                // activity is never given it.
                if (fragment.remoteActivity?.isAlive == true) {
                    dialog?.show()
                }
            } else {
                fragment.requestPin()
            }
        }
    }
}
