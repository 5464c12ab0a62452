package prefs

import analytics.Analytics
import analytics.AnalyticsHelper
import app.remoteconfig.PreferencesHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion of the in-app review flow: once Play has shown it, the rating is marked done so the
 * review is not requested again. The static helpers log a numbered key press as one event.
 */
class PrefsEditor : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        PreferencesHelper.preferences?.edit()?.putBoolean("PREFS_DONE_RATE", true)?.apply()
    }

    companion object {
        /**
         * Logs eventName with the pressed number stored under key.
         */
        @JvmStatic
        fun logParam(analytics: Analytics?, number: Int, eventName: String, key: String) {
            analytics?.logEventWithValue(eventName, key, number)
        }

        @JvmStatic
        fun logParam(analytics: AnalyticsHelper?, number: Int, eventName: String, key: String) {
            analytics?.logEventWithValue(eventName, key, number)
        }
    }
}
