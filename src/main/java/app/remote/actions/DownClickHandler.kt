package app.remote.actions

import analytics.Analytics
import app.promo.handleBackPress

class DownClickHandler(private val fragment: SamsungRemoteFragment) : (Boolean) -> Unit {
    override fun invoke(backDirectly: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Samsung_MainScr_Down_Click")
        // When backDirectly is true the press only runs back handling, and no key is sent.
        if (backDirectly) {
            fragment.remoteActivity?.handleBackPress()
        } else {
            SamsungRemote.instance.sendKey(fragment.remoteActivity, "KEY_DOWN")
        }
    }
}
