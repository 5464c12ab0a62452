package app.ads.appopen

import android.widget.Toast
import com.obrinex.ads.appopen.EcoAppOpenAdActivity

/**
 * Ties an in-house app-open ad to the EcoAppOpenAdActivity that shows it, so that messages about
 * the ad appear on that screen.
 */
class AppOpenAdCallback(
    val ecoAppOpenAd: AdDataHolder,
    val activity: EcoAppOpenAdActivity,
) {
    fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
