/*
 * Handles a press of the Chromecast microphone button. If connecting is false, it only refreshes
 * the connection state. Otherwise a user with neither a purchase nor isIaaIapPlanEnabled goes to
 * the CHROME_TV purchase screen, and everyone else starts voice mode or gets a tip dialog.
 */
package remote.control

import analytics.Analytics
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class ChromeCastMicClick(private val fragment: RemoteChromeCastFragment) :
    (Boolean) -> Unit {
    override fun invoke(isIaa: Boolean) {
        if (Analytics.instance == null) Analytics.instance = Analytics()
        Analytics.instance!!.logEvent("ChromeCast_MainScr_Micro_Click")
        if (!fragment.connecting) {
            fragment.updateConnectionState()
        } else {
            if (!fragment.isPurchased() && !fragment.isIaaIapPlanEnabled()) {
                fragment.showPurchaseScreen("CHROME_TV")
            } else {
                // RECORD_AUDIO is checked on every press, so a permission revoked in settings
                // leads to showTipDialog rather than voice mode.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.voiceActive = true
                    fragment.startVoiceMode()
                } else {
                    fragment.showTipDialog()
                }
            }
        }
    }
}
