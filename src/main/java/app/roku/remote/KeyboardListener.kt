/*
 * Opens the text-input dialog if purchased, or the purchase screen if not; each call first logs a
 * click. The Boolean argument is unused.
 */
package app.roku.remote

import analytics.Analytics

internal class KeyboardListener(private val fragment: RokuRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("Roku_MainScr_Keyboard_Click")
            when(fragment.isPurchased()){
                true -> {
                    if (fragment.isBindingAvailable()) {
                        // A null dialog counts as not showing, and the safe call then does
                        // nothing; a dialog already visible is not shown again.
                        val input = fragment.dialog?.isShowing ?: false
                        if (!input) {
                            fragment.dialog?.show()

                        }
                    }
                }
                false -> fragment.showPurchaseScreen("Roku")
            }

    }
}
