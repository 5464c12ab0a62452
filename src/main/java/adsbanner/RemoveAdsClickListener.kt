package adsbanner

import android.view.View
import com.obrinex.ads.banner.EcoBannerAdView

/**
 * "Remove ads" on the banner's info panel: hands the choice to the banner's info callback.
 */
internal class RemoveAdsClickListener(private val banner: EcoBannerAdView) : View.OnClickListener {
    override fun onClick(v: View?) {
        banner.infoAdsCallback?.onSelectedRemoveAds()
    }
}
