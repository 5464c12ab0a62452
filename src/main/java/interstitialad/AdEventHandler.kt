package interstitialad

import android.app.Activity
import app.ads.appopen.AppListener
import ecoad.WebViewAdConfig
import listappad.EcoAdConfig
import utils.launchUrl

/**
 * What the page or card of an in-house full-screen ad (interstitial or list of apps) reports: an
 * impression, a link opened, the ad closed. The ad's listener (viewFinder) hears each one; a close
 * also ends the ad screen, and an interstitial's event callback hears it dismissed.
 */
class AdEventHandler(private val ad: Any, val activity: Activity) {

    private val viewFinder: AppListener?
        get() = when (ad) {
            is WebViewAdConfig -> ad.viewFinder
            is EcoAdConfig -> ad.viewFinder
            else -> null
        }

    fun onAdImpression(type: String) {
        viewFinder?.onAdImpression(type)
    }

    fun onAdOpenDetail(type: String, link: String) {
        viewFinder?.onAdOpenDetail(type, link)
        launchUrl(activity, link)
    }

    fun onAdClose(reason: String) {
        viewFinder?.onAdClosed()
        (ad as? WebViewAdConfig)?.eventCallback?.onAdDismissed()
        activity.finish()
    }

    /** Closes the ad as its close button would. */
    fun dismiss() = onAdClose("dismiss")
}
