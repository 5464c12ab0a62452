/*
 * Handles the reload button: it logs a click, then a true argument runs the activity's back
 * handling and false calls refresh on keyControl, if that is not null.
 */
package app.roku.remote

import analytics.Analytics
import app.promo.handleBackPress

internal class ReloadListener(private val fragment: RokuRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Roku_MainScr_Reload_Click")
        when(p1){
            true ->  if(fragment.remoteActivity != null){ fragment.remoteActivity?.handleBackPress()}
            false -> fragment.keyControl?.refresh(null)
        }
    }
}
