package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class TurnOffClickHandler(private val fragment: SamsungRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(backDirectly: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Samsung_MainScr_Turnoff_Click")
        // When backDirectly is true the press runs back handling instead, so KEY_POWER is never sent then.
        if (backDirectly) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            SamsungRemote.instance.sendKey(fragment.remoteActivity, "KEY_POWER")
        }
    }
}
