/*
 * Only logs the input-cancel click; it holds no fragment and sends nothing.
 */
package app.roku.remote

import analytics.Analytics

internal class InputCancelListener() : Function0<Unit> {
    override fun invoke() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("RokuRemote_InputCancel_Clicked")
    }
}
