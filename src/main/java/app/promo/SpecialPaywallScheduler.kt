package app.promo

import androidx.work.q_2
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.utils.NotificationWorkerPaywallSpecial
import d3.i0_2
import java.util.concurrent.TimeUnit

class SpecialPaywallScheduler(
    val activity: RemoteControlActivity
) : () -> Unit {
    /**
     * Schedules NotificationWorkerPaywallSpecial work under the fixed name
     * paywall_special_time_daily_9, the same on every call.
     */
    override fun invoke() {
        val workRequest = q_2.a_2(
            NotificationWorkerPaywallSpecial::class.java,
            TimeUnit.HOURS
        )
            .d(30, TimeUnit.MINUTES)
            .a()

        i0_2.c(activity).b(
            "paywall_special_time_daily_9",
            workRequest
        )
    }
}
