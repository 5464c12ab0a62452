package ads

import android.util.Log
import app.ads.AdCallback

/**
 * Told when the user closes the info dialog of the fallback in-house interstitial ad; the
 * manager's own state is left as it is, the ad's event callback reports the ad itself.
 */
class EcoAdCallback(val manager: InterstitialAdManager) : AdCallback {
    override fun onDismissed() {
        Log.d("AdsDebug", "eco interstitial info dismissed (state ${manager.state})")
    }
}
