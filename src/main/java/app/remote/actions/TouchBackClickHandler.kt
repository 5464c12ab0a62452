/*
 * Logs a back-click analytics event on every call, then either runs the activity's back handling
 * or sends KEY_RETURN, depending on backDirectly.
 */
package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class TouchBackClickHandler(val holder:SamsungRemoteFragment):(Boolean)->Unit {
    override fun invoke(backDirectly: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("Samsung_TouchScr_Back_Click")
        if(backDirectly){
            // The safe call skips back handling when remoteActivity is null.
            holder.remoteActivity?.handleBackPress()
        }else {
            SamsungRemote.sendKey(holder.remoteActivity,"KEY_RETURN")
        }
    }
}
