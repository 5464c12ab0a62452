package app.ads2

import adscore.InfoAdsCallback
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.ads.info.InfoAdsDialog

/**
 * The fallback in-house banner's buttons: its link opens in the browser, "remove ads" closes the
 * banner, and the info button shows the ads info dialog.
 */
internal class BannerInfoCallback(private val manager: BannerAdManager) : InfoAdsCallback {
    override fun onSelectedWhyAds(link: String) {
        try {
            manager.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            Log.i("BANNER_AD", "no app opens $link")
        }
    }

    override fun onSelectedRemoveAds() {
        manager.listener.onBannerClosed()
    }

    override fun onSelectedInfo() {
        InfoAdsDialog(manager.activity).show()
    }
}
