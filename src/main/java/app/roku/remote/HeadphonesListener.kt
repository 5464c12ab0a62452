/*
 * Handles the headphones button. It logs a click, then toggles audio if the purchase check passes;
 * otherwise it opens the purchase screen for "Roku". The Boolean argument is ignored.
 */
package app.roku.remote

import analytics.Analytics
import audio.LazyUtils
import roku.audio.OpenSLES

internal class HeadphonesListener(private val fragment : RokuRemoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("Roku_MainScr_Headphones_Click")

        when(fragment.isPurchased()){
            // runCatching swallows any exception from stopping or starting audio, so the call
            // returns normally and isTouchActive keeps its old value.
            true ->  runCatching {
                if (fragment.isTouchActive) {
                    LazyUtils.stopAudio()
                    OpenSLES.remoteAudioStop()
                    fragment.isTouchActive = false

                } else {
                    // This branch leaves isTouchActive as it is. If remoteActivity is null, the
                    // address passed is null.
                    LazyUtils.startAudio(fragment.requireContext(), fragment.remoteActivity?.getDeviceIpAddress(), AudioStartListener(fragment))
                }
            }
            false -> fragment.showPurchaseScreen("Roku")
        }
    }
}
