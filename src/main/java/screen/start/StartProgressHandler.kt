/*
 * Turns splash progress percentages into one of two actions: showing the loaded splash ad or
 * moving to the next screen. Below 99 it acts only from 30 upward, and it also needs
 * IapConfigLoader loaded unless the activity is waiting for network. At 99 or more it shows the ad
 * if that is possible and otherwise advances.
 */
package screen.start

import app.remoteconfig.IapConfigLoader
import com.obrinex.tvremotecontrol.screen.start.StartActivity

internal class StartProgressHandler(private val activity: StartActivity) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        // Progress is ignored once the activity is no longer alive or the ad loop reports started.
        if (!activity.isAlive() || activity.jobLoadAds.started) return
        // The ad loop's tick slows to 80 ms, and a running loop picks this up on its next wait.
        activity.jobLoadAds.loopDelay = 80L
        if (percent < 99) {
            if (activity.waitingForNetwork) {
                if (percent >= 30) {
                    val adManager = activity.adManager
                    if (adManager != null && adManager.isLoaded() && !activity.isPaused) {
                        StartActivity.showSplashAd(activity, adManager)
                    } else if (adManager != null && adManager.loadState == adManager.STATE_FAILED) {
                        activity.launchNextScreen()
                    }
                }
            } else {
                if (percent >= 30 && IapConfigLoader.isLoaded) {
                    val adManager = activity.adManager
                    if (adManager != null && adManager.isLoaded() && !activity.isPaused) {
                        StartActivity.showSplashAd(activity, adManager)
                    } else if (adManager != null && adManager.loadState == adManager.STATE_FAILED) {
                        activity.launchNextScreen()
                    }
                }
            }
        } else {
            // For example, at 99 an ad that is still loading, or a paused activity, calls
            // launchNextScreen, while at 45 with config and ad loaded and the activity not paused,
            // the ad is shown.
            val adManager = activity.adManager
            if (adManager != null && adManager.isLoaded() && !activity.isPaused) {
                StartActivity.showSplashAd(activity, adManager)
            } else {
                activity.launchNextScreen()
            }
        }
    }
}
