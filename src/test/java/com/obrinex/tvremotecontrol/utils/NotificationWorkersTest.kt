package com.obrinex.tvremotecontrol.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.screen.start.StartActivity
import com.obrinex.tvremotecontrol.screen.trans_activity.LocalDirectionalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The notification workers, run by the app's own WorkManager (started by androidx.startup) as
 * their schedules would run them: each posts its notification, whose tap opens its screen, and
 * stays silent when the prefs say so.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationWorkersTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun startApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 2).commit()
    }

    /** Runs the worker once through WorkManager and waits (real time) until it has finished. */
    private fun run(worker: Class<out ListenableWorker>) {
        val request = OneTimeWorkRequest.Builder(worker).build()
        WorkManager.getInstance(app).enqueue(request)
        awaitFinished { WorkManager.getInstance(app).getWorkInfoById(request.id).get() }
    }

    private fun awaitFinished(info: () -> WorkInfo?) {
        val end = System.currentTimeMillis() + 20_000
        while (info()?.state?.isFinished != true && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info()!!.state)
    }

    /** The posted notification, checked to stand on a channel that exists; and the screen its tap opens. */
    private fun posted(id: Int): Pair<Notification, Intent> {
        val notification = shadowOf(manager).getNotification(id)
        assertNotNull("notification $id", notification)
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        return notification to shadowOf(notification.contentIntent).savedIntent
    }

    private fun remoteScreen() = Robolectric.buildActivity(RemoteControlActivity::class.java,
        Intent(app, RemoteControlActivity::class.java).putExtra("EXTRA_BRAND", "SAMSUNG_TV")).setup().get()

    @Test
    fun remoteReminderIsScheduledAndItsTapLeadsBackIntoTheApp() {
        remoteScreen()
        ShadowLooper.idleMainLooper()
        val daily = WorkManager.getInstance(app).getWorkInfosForUniqueWork("remote_time_daily_9").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, daily.state)
        run(NotificationWorkerRemote::class.java)
        val (_, tap) = posted(3)
        assertEquals(LocalDirectionalActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("FROM_REMOTE", false))
        // The trampoline hands on to the app's start.
        val trampoline = Robolectric.buildActivity(LocalDirectionalActivity::class.java, tap).setup().get()
        assertEquals(StartActivity::class.java.name, shadowOf(trampoline).nextStartedActivity.component!!.className)
        assertTrue(trampoline.isFinishing)
    }

    @Test
    fun saleOneTimeOffersThePaywallOnlyToUnpaidUsers() {
        val screen = remoteScreen()
        screen.createNotifySale()
        val end = System.currentTimeMillis() + 20_000
        while (shadowOf(manager).getNotification(4) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20)
        }
        val (_, tap) = posted(4)
        assertEquals(PaywallOfferActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("PREFS_IS_FROM_NOTY", false))
        // A paying user hears nothing.
        manager.cancelAll()
        PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).commit()
        run(NotificationWorkerSaleOneTime::class.java)
        assertNull(shadowOf(manager).getNotification(4))
    }

    @Test
    fun specialPaywallNotifiesOnDaysZeroToTwoAndSeven() {
        remoteScreen()
        ShadowLooper.idleMainLooper()
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork("paywall_special_time_daily_9").get().single().state)
        run(NotificationWorkerPaywallSpecial::class.java)
        val (_, tap) = posted(2)
        assertEquals(BillActivity::class.java.name, tap.component!!.className)
        assertEquals("special", tap.getStringExtra("PREFS_IAP_SHOW_FROM"))
        // Days 1 and 2 notify; 3 to 6 only count; day 7 notifies again, and then never.
        val shown = (1..8).map { manager.cancelAll(); run(NotificationWorkerPaywallSpecial::class.java); shadowOf(manager).getNotification(2) != null }
        assertEquals(listOf(true, true, false, false, false, false, true, false), shown)
        assertEquals(8, PreferencesHelper.preferences!!.getInt("COUNT_DAY_SHOW_NOTIFY_SPECIAL", 0))
        // A paying user hears nothing.
        PreferencesHelper.preferences!!.edit().putInt("COUNT_DAY_SHOW_NOTIFY_SPECIAL", 0).putBoolean("PREFS_PURCHASED", true).commit()
        manager.cancelAll()
        run(NotificationWorkerPaywallSpecial::class.java)
        assertNull(shadowOf(manager).getNotification(2))
    }
}
