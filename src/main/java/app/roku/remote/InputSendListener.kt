/*
 * Logs the input-send click, then sends an enter through the fragment's textInputControl, skipping
 * the send when that control is null.
 */
package app.roku.remote

import analytics.Analytics

internal class InputSendListener(private val fragment: RokuRemoteFragment) : Function0<Unit> {
    override fun invoke() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("RokuRemote_InputSend_Clicked")
        fragment.textInputControl?.sendEnter()
    }
}
