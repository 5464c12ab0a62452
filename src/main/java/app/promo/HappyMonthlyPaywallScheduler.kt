package app.promo

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.utils.NotificationWorkerPaywallHappyMonthly
import java.util.concurrent.TimeUnit

/**
 * Schedules NotificationWorkerPaywallHappyMonthly beside the special paywall's worker, for the
 * same unpaid users: it runs daily and notifies only on Mondays (the worker checks the day).
 */
class HappyMonthlyPaywallScheduler(
    val activity: RemoteControlActivity
) : () -> Unit {
    override fun invoke() {
        // Daily, first run after 30 minutes, as the special paywall's; KEEP leaves a scheduled
        // series as it is.
        val workRequest = PeriodicWorkRequest.Builder(
            NotificationWorkerPaywallHappyMonthly::class.java,
            24, TimeUnit.HOURS
        )
            .setInitialDelay(30, TimeUnit.MINUTES)
            .build()

        WorkManager.getInstance(activity).enqueueUniquePeriodicWork(
            "paywall_happy_monthly_daily",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }
}
