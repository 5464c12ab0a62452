package app.settings

import android.content.Intent
import com.obrinex.ads.listapp.EcoListAppActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity
import listappad.EcoAdConfig
import org.greenrobot.eventbus.EventBus

/**
 * More-apps row of the settings screen: opens the in-house list of apps, handing it its ad (the
 * list screen takes it as a sticky EventBus event and loads its page). Purchased users never see
 * the row (SettingsActivity hides it).
 */
class ShowListAppAdsAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().postSticky(EcoAdConfig().apply {
            adId = "168"
            context = activity.applicationContext
        })
        activity.startActivity(Intent(activity, EcoListAppActivity::class.java))
    }
}
