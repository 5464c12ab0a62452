/*
 * Logs the disconnect-button event, creating the shared Analytics instance if absent, runs the
 * sheet's refresh callback if set, then dismisses the sheet.
 */
package router

import analytics.Analytics

class DisconnectClickAction(private val fragment: BottomSheetRouterFragment) : Function0<Unit> {
    override fun invoke() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("ConnectedDlg_DisBT_Clicked")
        fragment.onRefreshCallback?.invoke()
        fragment.dismiss()
    }
}
