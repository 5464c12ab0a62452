/*
 * Runs when the numbers screen is shown. It logs a show event, records TAB_NUMBER as the
 * fragment's tab mode and then has the fragment refresh its tab highlight.
 */
package app.remote.ui

import analytics.Analytics
import android.view.View

internal class NumbersScreenShowListener(private val screen: LgRemoteFragment) : (View) -> Unit {
    operator override fun invoke(view: View) {
        var analytics = Analytics.instance
        if (analytics == null) {
            Analytics.instance = Analytics()
            analytics = Analytics.instance
        }
        analytics!!.logEvent("LG_NumbersScr_Show")
        // Sets tabMode to TAB_NUMBER before updateTabHighlight is called for this screen.
        screen.tabMode = LgRemoteFragment.TAB_NUMBER
        LgRemoteFragment.updateTabHighlight(screen)
    }
}
