package com.obrinex.tvremotecontrol.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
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
import java.util.UUID
import java.util.concurrent.Executors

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
        // WorkManager is a process-wide singleton, and androidx.startup runs each initializer once
        // per process: an earlier test's WorkManager (bound to that test's application) is
        // dropped, and this test's application gets its own through the manifest's initializer.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        if (WorkManagerImpl.getInstance() == null) WorkManagerInitializer().create(app)
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 2).commit()
    }

    /**
     * Runs the worker once, as WorkManager runs it when its time comes (WorkManager's scheduler
     * takes a later test's application for a secondary process here, so the test hands the
     * worker its WorkerParameters).
     */
    private fun run(worker: Class<out Worker>) {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        val instance = worker.getConstructor(Context::class.java, WorkerParameters::class.java).newInstance(app, params)
        assertEquals(ListenableWorker.Result.success(), instance.doWork())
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
        val screen = remoteScreen()
        ShadowLooper.idleMainLooper()
        // The remote screen first asks for the permission to post notifications.
        screen.permissionDialog.value.binding.txtYes.performClick()
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())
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
        val sale = WorkManager.getInstance(app).getWorkInfosByTag(NotificationWorkerSaleOneTime::class.java.name).get()
        assertEquals(1, sale.size)
        run(NotificationWorkerSaleOneTime::class.java)
        val (_, tap) = posted(4)
        assertEquals(PaywallOfferActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("PREFS_IS_FROM_NOTY", false))
        // A paying user hears nothing.
        PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).commit()
        manager.cancelAll()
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
