/*
 * Maps the eco ad's load result onto the manager's shared state: 2 when loaded, 3 when loading
 * failed.
 */
package ads

import adbase.AdManager
import ecoad.WebViewAdConfig

class EcoAdLoadCallback(val manager: InterstitialAdManager) : AdManager() {

    override fun onAdFailedToLoad(error: String) {
        manager.state = 3
    }

    override fun onAdLoaded(ecoInterstitialAd: WebViewAdConfig) {
        manager.state = 2
    }
}
