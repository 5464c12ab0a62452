/*
 * Handles the number-1 button: when backDirectly is true it runs the activity's back handling,
 * otherwise it logs a numbers-screen parameter and sends KEY_1 through SamsungRemote.
 */
package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress
import prefs.PrefsEditor

class NumberOneKeyHandler(val holder:SamsungRemoteFragment):(Boolean)->Unit {
    override fun invoke(backDirectly: Boolean) {
        if(backDirectly){
            holder.remoteActivity?.handleBackPress()
        }else{
            // Creates the shared Analytics instance when missing, so logParam receives an object.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            PrefsEditor.logParam(Analytics.instance, 1, "Samsung_NumbersScr_Param", "Samsung_NumbersScr_Param")
            SamsungRemote.sendKey(holder.remoteActivity,"KEY_1")
        }
    }
}
