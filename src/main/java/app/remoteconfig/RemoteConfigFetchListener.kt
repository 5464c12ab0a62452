/*
 * Handles the result of the Remote Config fetch. On success it logs an analytics event, runs the
 * IapConfigLoader section loaders and copies server values into shared preferences under local
 * keys. On failure it runs the same loaders but writes no keys, so the earlier stored values stay.
 * Both paths set IapConfigLoader.isLoaded; only success sets isInitialized to true.
 */
package app.remoteconfig

import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * One class serves as both the completion listener and the failure listener. onComplete attaches a
 * new instance of it for failures.
 */
class RemoteConfigFetchListener(
    private val activity: AppCompatActivity
) : OnCompleteListener<Boolean>, OnFailureListener {

    override fun onComplete(task: Task<Boolean>) {
        // Failed fetches, and fetches that finish after the activity is destroyed, skip all of
        // these writes. Both cases still reach the failure hookup below.
        if (task.isSuccessful && !activity.isDestroyed) {
            val config = FirebaseRemoteConfig.getInstance()

            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("RemoteConfig_LoadSuccess")

            IapConfigLoader.loadPlanConfig(activity)
            // Each key is written through its own edit and apply, so the writes are saved one at a
            // time, in the background.
            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IAA_IAP_PLAN", config.getBoolean("IAP_IAA_Plan"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IS_SHOW_DIALOG_NO_DEVICE", config.getBoolean("is_show_dialog_reason_no_device"))
                .apply()

            IapConfigLoader.loadFlashSaleConfig(activity)
            IapConfigLoader.loadConnectSuccessConfig(activity)
            IapConfigLoader.loadHowTrialConfig(activity)
            IapConfigLoader.loadDialogLimitConfig(activity)
            IapConfigLoader.loadDialogBlockChannelConfig(activity)
            IapConfigLoader.loadDialogBlockFeatureConfig(activity)

            // ClickLimiter reads this key and the SS_2_IAA key only in its init. Updated counts
            // therefore change its cap only if it hasn't been used yet this process.
            PreferencesHelper.preferences!!.edit()
                .putInt("MAX_TIME_CLICK_REMOTE_TV", config.getLong("time_click_button_remote").toInt())
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putInt("MAX_TIME_CLICK_REMOTE_TV_SS_2_IAA", config.getLong("time_click_button_remote_ss_2_iaa").toInt())
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putInt("TIME_CLICK_SHOW_RATE_IN_APP", config.getLong("time_click_show_rate_in_app").toInt())
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putInt("TIME_CLICK_SHOW_ASK_RATE_DIALOG", config.getLong("time_click_show_ask_rate_dialog").toInt())
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IS_ENABLE_PAYWALL_CONNECT_SUCCESS", config.getBoolean("is_enable_paywall_connect_success"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IS_SHOW_DIALOG_SCAN_WHEN_OPEN_APP", config.getBoolean("is_show_dialog_scan_device_open_app"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IS_ENABLE_PAYWALL_CONNECT_ONBOARD_SUCCESS", config.getBoolean("is_enable_paywall_connect_onboard_success"))
                .apply()

            // Reward time, ad cool-off and banner height are stored as Long. The click counts
            // above are narrowed to Int with toInt().
            PreferencesHelper.preferences!!.edit()
                .putLong("PREFS_TIME_REMOTE_WATCH_REWARDS", config.getLong("time_remote_get_watch_reward"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IS_ENABLE_BOTTOM_SHEET_ASK_RATE", config.getBoolean("is_use_bottom_sheet_ask_rate"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IS_ENABLE_INTER_BACK_PAYWALL", config.getBoolean("is_enable_inter_back_paywall_onboard"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putBoolean("PREFS_IS_ENABLE_OPEN_ADS_FIRST_SS", config.getBoolean("is_enable_open_app_first_ss"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putLong("PREFS_COOL_OFF_TIME_ADS", config.getLong("cool_off_time_ads"))
                .apply()

            PreferencesHelper.preferences!!.edit()
                .putLong("PREFS_HEIGHT_BANNER_MAIN", config.getLong("change_height_banner_main"))
                .apply()

            // Both flags true mark server values as applied. onFailure sets isLoaded but leaves
            // isInitialized false, so callers can tell the two outcomes apart.
            IapConfigLoader.isLoaded = true
            IapConfigLoader.isInitialized = true
        }
        // The task has already finished when this line runs. The Tasks API therefore calls the new
        // listener soon after only if the task failed; a successful fetch never triggers
        // onFailure.
        task.addOnFailureListener(RemoteConfigFetchListener(activity))
    }

    /**
     * Fallback path: the loaders still run, so sections get whatever values the loaders resolve
     * without a fresh fetch.
     */
    override fun onFailure(exception: Exception) {
        IapConfigLoader.loadPlanConfig(activity)
        IapConfigLoader.loadFlashSaleConfig(activity)
        IapConfigLoader.loadConnectSuccessConfig(activity)
        IapConfigLoader.loadHowTrialConfig(activity)
        IapConfigLoader.loadDialogLimitConfig(activity)
        IapConfigLoader.loadDialogBlockChannelConfig(activity)
        IapConfigLoader.loadDialogBlockFeatureConfig(activity)

        IapConfigLoader.isLoaded = true
        IapConfigLoader.isInitialized = false
    }
}
