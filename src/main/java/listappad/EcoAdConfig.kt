package listappad

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import app.ads.AD_TYPE_LIST_APP
import app.ads.AdsCache
import app.ads.appopen.AppListener
import app.ads.loadOnlineAd
import com.obrinex.ads.R
import com.obrinex.ads.listapp.EcoListAppActivity
import interstitialad.AdEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An in-house "list of apps" ad: which ad (adId), the colours of its screen, its page (htmlData),
 * who hears its events (viewFinder), and what its screen reports to (listener, dismissListener).
 *
 * A load or refresh asks the in-house ad server (AdsCache.loadOnlineAd) for the page and shows it
 * in the list screen's web view, with the page's buttons reporting to EcoListAppActivity's bridge.
 * Without a page the screen is dismissed, so the app carries on after the ad.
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
    /** Where the ad is fetched from (the app's context); set by whoever opens the list. */
    var context: Context? = null
    /** The list screen showing this ad; set when its page is shown. */
    private var screen: Activity? = null

    suspend fun loadListAppDataAsync() = fetch()

    suspend fun refreshListAppAds(activity: Activity) {
        screen = activity
        fetch()
    }

    private suspend fun fetch() {
        val ctx = context ?: screen
        val ad = withContext(Dispatchers.IO) { ctx?.let { AdsCache.loadOnlineAd(it, adId, AD_TYPE_LIST_APP) } }
        withContext(Dispatchers.Main) {
            val page = ad?.html
            if (page != null) {
                htmlData = page
                viewFinder?.onAdLoaded()
                (screen ?: listener?.activity)?.let { show(it) }
            } else {
                viewFinder?.onAdFailedToLoad("No list of apps from the in-house ad server for ad id $adId")
                if (htmlData.isEmpty()) dismissListener?.onDismiss()
            }
        }
    }

    /** Puts the page into the list screen's web view, its buttons reporting to the screen's bridge. */
    private fun show(activity: Activity) {
        screen = activity
        val webView = activity.findViewById<WebView>(R.id.webView) ?: return
        webView.settings.javaScriptEnabled = true
        if (activity is EcoListAppActivity) {
            webView.addJavascriptInterface(EcoListAppActivity.ListAppJsBridge(activity, this), "android")
        }
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
        activity.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
        viewFinder?.onAdImpression("list_app")
    }
}
