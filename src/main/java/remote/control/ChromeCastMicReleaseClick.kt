/*
 * Ends voice input when the Chromecast microphone button is released. With connecting set, it
 * clears voiceActive and calls stopVoiceMode; otherwise it only refreshes the connection state.
 */
package remote.control

import analytics.Analytics

class ChromeCastMicReleaseClick(private val fragment: RemoteChromeCastFragment) :
    (Boolean) -> Unit {
    override fun invoke(isIaa: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("ChromeCast_MainScr_Micro_Click")
        if (!fragment.connecting) {
            fragment.updateConnectionState()
        } else {
            fragment.voiceActive = false
            fragment.stopVoiceMode()
        }
    }
}
