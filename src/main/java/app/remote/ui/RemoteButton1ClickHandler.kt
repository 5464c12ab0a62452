package app.remote.ui

import com.connectsdk.service.capability.MouseControl
import analytics.Analytics
import com.obrinex.tvremotecontrol.paywall.countSessionAndPrompt

class RemoteButton1ClickHandler(val fragment: LgRemoteFragment, val mouseControl: MouseControl?) : Function1<Boolean, Unit> {
    override fun invoke(isPremium: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        val analytics = Analytics.instance!!
        analytics.logEvent("LGRemote_Button_Clicked")
        if (isPremium) { val activity = fragment.remoteControlActivity; if (activity != null) countSessionAndPrompt(activity) }
        else mouseControl?.button("1")
        return
    }
}
