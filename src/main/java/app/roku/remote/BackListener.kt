/*
 * Handles the main-screen back button: it logs a click event, then, based on the Boolean argument,
 * either runs the activity's back handling or sends a back key through keyControl.
 */
package app.roku.remote

import analytics.Analytics
import app.promo.handleBackPress

internal class BackListener(private val fragment: RokuRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

            // The shared Analytics instance is created on first use, so the non-null assertion
            // below does not fail when nothing created it earlier.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("Roku_MainScr_Back_Click")
            when(p1){
                true ->  if(fragment.remoteActivity != null){ fragment.remoteActivity?.handleBackPress()}
                false -> fragment.keyControl?.back(null)
            }

    }
}
