package app.settings

import app.remoteconfig.AppUtils
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

/**
 * Feedback row of the settings screen: starts the feedback email, as the FAQ screen's feedback
 * link does, with the localized feedback string as subject.
 */
class SendFeedbackAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.sendFeedbackEmail(activity, activity.getString(R.string.feedback))
    }
}
