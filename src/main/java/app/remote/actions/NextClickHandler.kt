package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class NextClickHandler(private val fragment: SamsungRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(backDirectly: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Samsung_MainScr_Next_Click")
        // When backDirectly is true, back handling runs and no key is sent. Otherwise it sends KEY_FF.
        if (backDirectly) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            SamsungRemote.instance.sendKey(fragment.remoteActivity, "KEY_FF")
        }
    }
}
