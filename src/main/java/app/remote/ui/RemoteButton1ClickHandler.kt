/*
 * On each call it logs "LGRemote_Button_Clicked" through the shared Analytics instance, creating
 * it first if absent. When invoked with true, it calls countSessionAndPrompt on the fragment's
 * remoteActivity if there is one. Otherwise it sends button "1" through mouseControl, doing
 * nothing when that is null.
 */
package app.remote.ui

import com.connectsdk.service.capability.MouseControl
import analytics.Analytics
import app.promo.countSessionAndPrompt

class RemoteButton1ClickHandler(val fragment: LgRemoteFragment, val mouseControl: MouseControl?) : Function1<Boolean, Unit> {
    override fun invoke(isPremium: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        val analytics = Analytics.instance!!
        analytics.logEvent("LGRemote_Button_Clicked")
        if (isPremium) { val activity = fragment.remoteActivity; if (activity != null) activity.countSessionAndPrompt() }
        else mouseControl?.button("1")
        return
    }
}
