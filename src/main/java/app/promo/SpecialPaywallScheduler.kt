/*
 * Callable that registers NotificationWorkerPaywallSpecial with WorkManager as periodic work under
 * a fixed unique name.
 */
package app.promo

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.utils.NotificationWorkerPaywallSpecial
import java.util.concurrent.TimeUnit

class SpecialPaywallScheduler(
    val activity: RemoteControlActivity
) : () -> Unit {
    override fun invoke() {
        // Daily ("time_daily"), first run after 30 minutes; KEEP leaves a scheduled series as it is.
        val workRequest = PeriodicWorkRequest.Builder(
            NotificationWorkerPaywallSpecial::class.java,
            24, TimeUnit.HOURS
        )
            .setInitialDelay(30, TimeUnit.MINUTES)
            .build()

        // Because the name is unique, repeated invoke calls feed one series, so the 30-minute
        // initial delay only applies to the enqueue that created it.
        WorkManager.getInstance(activity).enqueueUniquePeriodicWork(
            "paywall_special_time_daily_9",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }
}
