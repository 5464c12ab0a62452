package com.obrinex.tvremotecontrol.screen.start

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** The launcher's start: the splash routes a first open to onboarding and the second to the remote. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Before
    fun startApp() {
        // Robolectric does not create the manifest's providers: the host starts androidx.startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // The phone is on Wi-Fi, so the splash reaches the Remote Config server.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    private fun launch(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        // The splash ticks on an IO coroutine and posts to the main thread: run the main looper
        // while real time passes, until the splash starts the next screen.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun firstOpenGoesToOnboarding() {
        PreferencesHelper.preferences!!.edit().clear().commit()
        val next = launch()!!
        assertEquals(OnboardActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("FIST_OPEN", false))
    }

    @Test
    fun secondOpenGoesToTheRemote() {
        // What the first open left: the flag cleared and one open counted; the Remote Config
        // server turns the plan off, which the splash's fetch stores.
        System.setProperty("tvremote.remoteconfig", "IAP_IAA_Plan=false")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1).commit()
        val next = launch()!!
        assertEquals(RemoteControlActivity::class.java.name, next.component!!.className)
    }
}
