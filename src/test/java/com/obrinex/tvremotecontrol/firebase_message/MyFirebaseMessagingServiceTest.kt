/*
 * Drives one push message through the messaging service and follows its notification's tap into
 * the app. The preferences are reset to a returning user before the service is built, the service
 * posts the notification, and its content intent starts the trampoline. The trampoline's started
 * intent opens the start screen, and next() waits for the start screen's following activity, which
 * must be onboarding.
 */
package com.obrinex.tvremotecontrol.firebase_message

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import com.google.firebase.messaging.RemoteMessage
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.obrinex.tvremotecontrol.screen.start.StartActivity
import com.obrinex.tvremotecontrol.screen.trans_activity.LocalDirectionalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A push message becomes notification 88; its tap goes through LocalDirectionalActivity into the app. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun messageShowsNotificationWhoseTapOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric does not create the manifest's providers, so androidx.startup is started
        // here before the preferences are used.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // A returning user (with the plan on, the second open reconnects the TV through onboarding).
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1).commit()
        // create() runs the service's onCreate; the message is then handed to it directly, with no
        // FCM connection.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A notification message as FCM delivers it.
        val data = Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "New channels"); putString("gcm.n.body", "Open the remote")
        }
        service.onMessageReceived(RemoteMessage(data))

        val manager = app.getSystemService(NotificationManager::class.java)
        // Looks the posted notification up by its id; it is null if the service posted nothing
        // under 88.
        val notification = shadowOf(manager).getNotification(88)
        assertNotNull(notification)
        assertEquals("New channels", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The notification's channel id has to name a channel that the manager actually holds.
        assertNotNull(manager.getNotificationChannel(notification.channelId))

        // The tap: the trampoline opens the app's start, which sends the returning user on.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val trampoline = Robolectric.buildActivity(LocalDirectionalActivity::class.java, tap).setup().get()
        // The trampoline starts the app during setup(), so its intent is already queued here.
        val start = shadowOf(trampoline).nextStartedActivity
        assertEquals(StartActivity::class.java.name, start.component!!.className)
        val splash = Robolectric.buildActivity(StartActivity::class.java, start).setup().get()
        assertEquals(OnboardActivity::class.java.name, next(splash).component!!.className)
    }

    /**
     * Polls for up to 20 s of real time, since the splash waits on work that posts back to the
     * main thread. It returns the popped intent, which is null if nothing started, and the
     * caller's component!! then fails.
     */
    private fun next(activity: Activity): Intent {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20)
        }
        return shadowOf(activity).nextStartedActivity
    }
}
