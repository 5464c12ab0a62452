package app.settings

import android.content.Intent
import android.view.View
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Premium banner of the settings screen: a user who has not purchased is taken to the paywall
 * (BillActivity, not from the splash); a purchased user's tap does nothing.
 */
class SettingsViewClickAction(private val activity: SettingsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (activity.isPurchased()) return
        val intent = Intent(activity, BillActivity::class.java)
        intent.putExtra("IS_OPEN_FROM_SPLASH", false)
        activity.startActivity(intent)
    }
}
