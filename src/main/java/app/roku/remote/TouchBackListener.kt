/*
 * Handles the back button on the touch screen. It logs its own touch-screen event, then a true
 * argument runs the activity's back handling and false sends back through keyControl.
 */
package app.roku.remote

import analytics.Analytics
import app.promo.handleBackPress

internal class TouchBackListener(private val fragment: RokuRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {

            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("Roku_TouchScr_Back_Click")
            when(p1){
                true ->  if(fragment.remoteActivity != null){ fragment.remoteActivity?.handleBackPress()}
                false -> fragment.keyControl?.back(null)
            }

    }
}
