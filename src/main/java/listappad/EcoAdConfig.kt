package listappad

import android.app.Activity
import app.ads.appopen.AppListener
import interstitialad.AdEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An in-house "list of apps" ad: which ad (adId), the colours of its screen, its page (htmlData),
 * who hears its events (viewFinder), and what its screen reports to (listener, dismissListener).
 *
 * No in-house ad server is reachable from this build (GUIDE §3: ads are plain stand-ins), so a
 * load or refresh gets no list: the page stays as it is, viewFinder hears the failure, and a
 * screen with no page at all is dismissed, so the app carries on after the ad.
 */
class EcoAdConfig {
    var adId: String = ""
    var toolbarColor: String = "#FFFFFF"
    var titleColor: String = "#000000"
    var closeButtonColor: String = "#EEEEEE"
    var closeIconColor: String = "#000000"
    var htmlData: String = ""
    var viewFinder: AppListener? = null
    var listener: AdEventHandler? = null
    var dismissListener: ListAppDismissListener? = null

    suspend fun loadListAppDataAsync() = fetch()

    suspend fun refreshListAppAds(activity: Activity) = fetch()

    private suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewFinder?.onAdFailedToLoad("No list of apps from the in-house ad server for ad id $adId")
            if (htmlData.isEmpty()) dismissListener?.onDismiss()
        }
    }
}
