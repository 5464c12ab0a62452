package settings

import ads.listing.ListAppLiteAd
import android.view.View
import app.binding.SettingBinding
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Listener of the settings screen's app list: a loaded list goes to the screen's listAppLite; once
 * the list has loaded or failed, the loading row (ll_loading_ads) is hidden on the UI thread.
 */
class ListAppAdsListener(private val activity: SettingsActivity) {
    fun onAdLoaded(ad: ListAppLiteAd) {
        activity.runOnUiThread { (activity.binding as SettingBinding).listAppLite.setListAppLiteAd(ad) }
        hideLoading()
    }

    fun onAdFailed() {
        hideLoading()
    }

    private fun hideLoading() {
        activity.runOnUiThread {
            (activity.binding as SettingBinding).llLoadingAds.visibility = View.GONE
        }
    }
}
