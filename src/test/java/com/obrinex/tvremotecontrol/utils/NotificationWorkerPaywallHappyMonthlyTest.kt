package com.obrinex.tvremotecontrol.utils

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.iap.HappyMonthlyPaywallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The happy-monthly worker (scheduled daily from the remote): on a Monday an unpaid user gets the offer; its tap opens the paywall. */
@RunWith(RobolectricTestRunner::class)
class NotificationWorkerPaywallHappyMonthlyTest {
    private val zone = TimeZone.getDefault()

    @Before
    fun startApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 3).commit()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** The day the worker sees: a zone whose offset puts the local date on [day] of this week. */
    private fun today(day: Int) {
        TimeZone.setDefault((0..6).map { SimpleTimeZone(-it * 86_400_000, "day-$it") }
            .first { Calendar.getInstance(it)[Calendar.DAY_OF_WEEK] == day })
    }

    /**
     * Runs the worker as WorkManager runs it for its daily schedule (constructed with its
     * parameters; WorkManager's singleton outlives the app between test classes here); returns
     * the notifications.
     */
    private fun runWorker(): NotificationManager {
        val context = RuntimeEnvironment.getApplication()
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        assertEquals(ListenableWorker.Result.success(), NotificationWorkerPaywallHappyMonthly(context, parameters).doWork())
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Test
    fun mondayNotifiesAndTheTapOpensTheHappyMonthlyPaywall() {
        today(Calendar.MONDAY)
        val notification = shadowOf(runWorker()).allNotifications.single()
        assertEquals("Happy Monday", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HappyMonthlyPaywallActivity::class.java.name, tap.component!!.className)
        val paywall = Robolectric.buildActivity(HappyMonthlyPaywallActivity::class.java, tap).setup().get()
        val end = System.currentTimeMillis() + 6_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // No store: after its one retry the paywall shows its load-failed layout; back closes it.
        assertEquals(View.VISIBLE, paywall.paywallBinding!!.layoutLoadFailed.layout.visibility)
        paywall.onBackPressed()
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun otherDayOrPaidUserIsSilent() {
        today(Calendar.TUESDAY)
        assertTrue(shadowOf(runWorker()).allNotifications.isEmpty())
        today(Calendar.MONDAY)
        PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).commit()
        assertTrue(shadowOf(runWorker()).allNotifications.isEmpty())
    }
}
