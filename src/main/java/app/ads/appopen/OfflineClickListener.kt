package app.ads.appopen

import android.app.Activity
import android.view.View
import ads.offline.OfflineAd
import utils.launchUrl

/**
 * A click on an offline in-house ad (its card or its call to action) opens the ad's link. An ad
 * without a link opens nothing.
 */
class OfflineClickListener(
    private val activity: Activity,
    private val offlineAd: OfflineAd,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val link = offlineAd.app.link ?: return
        launchUrl(activity, link)
    }
}
