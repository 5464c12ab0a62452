package app.settings

import android.content.Intent
import com.obrinex.tvremotecontrol.screen.faq.FAQActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * FAQ row of the settings screen: opens FAQActivity.
 */
class OpenFaqAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, FAQActivity::class.java))
    }
}
