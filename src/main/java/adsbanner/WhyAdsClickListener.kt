package adsbanner

import android.view.View
import com.obrinex.ads.banner.EcoBannerAdView

/**
 * "Why this ad" on the banner's info panel: hands the choice to the banner's info callback, which
 * shows what these ads are about.
 */
internal class WhyAdsClickListener(private val banner: EcoBannerAdView) : View.OnClickListener {
    override fun onClick(v: View?) {
        banner.infoAdsCallback?.onSelectedInfo()
    }
}
