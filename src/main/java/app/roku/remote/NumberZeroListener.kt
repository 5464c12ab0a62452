/*
 * Handles the 0 key on the numbers screen. A true argument runs the activity's back handling. A
 * false argument logs 0 through PrefsEditor.logParam and sends the text "0" via textInputControl.
 */
package app.roku.remote

import analytics.Analytics
import app.promo.handleBackPress
import prefs.PrefsEditor

 class NumberZeroListener(private val fragment: RokuRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        when(p1){
            true -> if(fragment.remoteActivity != null){ fragment.remoteActivity?.handleBackPress()}
            false ->  {
                // Logging happens only on this path, so the true path records no event.
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                PrefsEditor.logParam(
                    Analytics.instance,
                    0,
                    "Roku_NumbersScr_Param",
                    "Roku_NumbersScr_Param"
                )

                fragment.textInputControl?.sendText("0")
            }
        }
    }
}
