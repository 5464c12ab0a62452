package adsbanner

import android.view.View
import app.ads.util.hide
import com.obrinex.ads.R
import com.obrinex.ads.banner.EcoBannerAdView

/**
 * The back button of the banner's info panel: closes the panel, the offline ad shows again.
 */
internal class BackInfoClickListener(private val banner: EcoBannerAdView) : View.OnClickListener {
    override fun onClick(v: View?) {
        banner.view.findViewById<View>(R.id.layoutInfoAds)?.hide()
    }
}
