package app.promo

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.utils.NotificationWorkerRemote
import java.util.concurrent.TimeUnit

/**
 * Schedules the "come back to the remote" reminder (NotificationWorkerRemote, notification 3)
 * once a day, first a day after the remote screen was opened; KEEP leaves a scheduled series as
 * it is, as SpecialPaywallScheduler does for the special paywall.
 */
class RemoteReminderScheduler(
    val activity: RemoteControlActivity
) : () -> Unit {
    override fun invoke() {
        val workRequest = PeriodicWorkRequest.Builder(
            NotificationWorkerRemote::class.java,
            24, TimeUnit.HOURS
        )
            .setInitialDelay(24, TimeUnit.HOURS)
            .build()

        WorkManager.getInstance(activity).enqueueUniquePeriodicWork(
            "remote_time_daily_9",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }
}
