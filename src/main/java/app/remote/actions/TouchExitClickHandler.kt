/*
 * Logs an exit-click analytics event on every call, then either runs the activity's back handling
 * or sends KEY_EXIT when backDirectly is false.
 */
package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class TouchExitClickHandler(val holder:SamsungRemoteFragment):(Boolean)->Unit {
    override fun invoke(backDirectly: Boolean) {
        // Creating the instance when missing lets the following !! find a value.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        val analytics = Analytics.instance!!
        analytics.logEvent("Samsung_TouchScr_Exit_Click")
        if(backDirectly){
            holder.remoteActivity?.handleBackPress()
        }else{
            SamsungRemote.sendKey(holder.remoteActivity,"KEY_EXIT")
        }
    }
}
