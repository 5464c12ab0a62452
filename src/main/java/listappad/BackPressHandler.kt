package listappad

import androidx.activity.OnBackPressedCallback
import com.obrinex.ads.listapp.EcoListAppActivity

/**
 * Back on the list-of-apps ad screen closes the ad, as its close button does.
 */
class BackPressHandler(private val activity: EcoListAppActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val handler = activity.listAppAds?.listener
        if (handler != null) handler.onAdClose("back") else activity.finish()
    }
}
