package app.settings

import android.content.Intent
import com.obrinex.ads.listapp.EcoListAppActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * More-apps row of the settings screen: opens the in-house list of apps. Purchased users never
 * see the row (SettingsActivity hides it).
 */
class ShowListAppAdsAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, EcoListAppActivity::class.java))
    }
}
