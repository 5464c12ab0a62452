package adsbanner

import android.view.View
import app.ads.util.show
import com.obrinex.ads.R
import com.obrinex.ads.banner.EcoBannerAdView

/**
 * The info button of the banner's offline ad: opens the banner's info panel (remove ads, why ads).
 */
internal class InfoClickListener(private val banner: EcoBannerAdView) : View.OnClickListener {
    override fun onClick(v: View?) {
        banner.view.findViewById<View>(R.id.layoutInfoAds)?.show()
    }
}
