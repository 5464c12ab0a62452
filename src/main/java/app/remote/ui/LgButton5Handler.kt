/*
 * Same flow as the other numbered button handlers but with "5": it logs the click, then runs back
 * handling or passes "5" to the mouse control.
 */
package app.remote.ui

import analytics.Analytics
import app.promo.handleBackPress
import com.connectsdk.service.capability.MouseControl

class LgButton5Handler(
    private val remote: LgRemoteFragment,
    private val mouseControl: MouseControl?
) : (Boolean) -> Unit {

    override fun invoke(useBack: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("LGRemote_Button_Clicked")
        // A missing remote activity or mouse control silently skips whichever action the flag
        // picks.
        if (useBack) {
            remote.remoteActivity?.handleBackPress()
        } else {
            mouseControl?.button("5")
        }
    }
}
