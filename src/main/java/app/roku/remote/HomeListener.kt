/*
 * Handles the home button. After logging a click, a true argument runs the activity's back
 * handling. A false argument sends a home key, calls resetConnection and clears showCongrats.
 */
package app.roku.remote

import analytics.Analytics
import app.promo.handleBackPress

internal class HomeListener(private val fragment: RokuRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Roku_MainScr_Homebtn_Click")
            when(p1){
                true ->  if(fragment.remoteActivity != null){ fragment.remoteActivity?.handleBackPress()}
                // Each of these three calls is skipped on its own when keyControl or
                // remoteActivity is null.
                false ->{
                    fragment.keyControl?.home(null)
                    fragment.remoteActivity?.resetConnection()
                    fragment.remoteActivity?.showCongrats = false
                }
            }

    }
}
