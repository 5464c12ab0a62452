package com.obrinex.tvremotecontrol.screen.start

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import com.obrinex.ads.R
import com.obrinex.ads.appopen.EcoAppOpenAdActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The splash's app-open ad: an unpaid returning user sees the in-house ad (online, or the offline
 * one fetched at startup when the ad server is down) and comes through to the remote.
 */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    @Before
    fun onWifi() {
        // The phone is on Wi-Fi, so the splash reaches the Remote Config server.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun clear() {
        System.clearProperty("tvremote.admob.fill")
        System.clearProperty("tvremote.ads.server")
    }

    /** Runs the main looper while real time passes, until the activity starts another or finishes. */
    private fun runUntil(activity: Activity, seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun returningUserSeesTheInHouseAppOpenAdThenTheRemote() {
        // AdMob has no ad to fill, so the splash falls back to the in-house app-open ad.
        System.setProperty("tvremote.admob.fill", "false")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // The Remote Config server turns the plan off; the splash's fetch stores it.
        System.setProperty("tvremote.remoteconfig", "IAP_IAA_Plan=false")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1).commit()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil(splash) { shadowOf(splash).peekNextStartedActivity() != null }

        val adIntent: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(EcoAppOpenAdActivity::class.java.name, adIntent.component!!.className)
        assertTrue(adIntent.getBooleanExtra("EXTRA_IS_ONLINE", false))
        val ad = Robolectric.buildActivity(EcoAppOpenAdActivity::class.java, adIntent).setup().get()
        // The WebView engine reports the ad page loaded; the skip countdown runs and the ad closes itself.
        val webView = ad.findViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.onPageFinished(webView, "about:blank")
        runUntil(ad) { ad.isFinishing }
        assertTrue(ad.isFinishing)

        runUntil(splash) { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(RemoteControlActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun withTheAdServerDownTheSplashShowsTheOfflineAdFetchedAtStartup() {
        System.setProperty("tvremote.admob.fill", "false")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        val cache = File(app.cacheDir, "149")
        val end = System.currentTimeMillis() + 10_000
        while (!cache.exists() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(cache.exists())

        System.setProperty("tvremote.ads.server", "off")
        // The Remote Config server turns the plan off; the splash's fetch stores it.
        System.setProperty("tvremote.remoteconfig", "IAP_IAA_Plan=false")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1).commit()
        val splash = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil(splash) { shadowOf(splash).peekNextStartedActivity() != null }

        val adIntent: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(EcoAppOpenAdActivity::class.java.name, adIntent.component!!.className)
        assertFalse(adIntent.getBooleanExtra("EXTRA_IS_ONLINE", true))
        val adScreen = Robolectric.buildActivity(EcoAppOpenAdActivity::class.java, adIntent).setup()
        val ad = adScreen.get()
        assertEquals("Cast to TV", ad.findViewById<TextView>(R.id.txtTitle).text.toString())
        // Its Install button opens the advertised app's store link.
        ad.findViewById<View>(R.id.txtCTA).performClick()
        assertEquals("market://details?id=com.example.cast", shadowOf(ad).nextStartedActivity.dataString)
        ShadowLooper.idleMainLooper()
        ad.findViewById<View>(R.id.layoutSkip).performClick()
        assertTrue(ad.isFinishing)
        // Off the process-wide EventBus, so the next test's ad screen takes its own ad.
        adScreen.pause().stop().destroy()

        runUntil(splash) { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(RemoteControlActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPaidUserSeesNoAd() {
        System.setProperty("tvremote.admob.fill", "false")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // The Remote Config server turns the plan off; the splash's fetch stores it.
        System.setProperty("tvremote.remoteconfig", "IAP_IAA_Plan=false")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1)
            .putBoolean("PREFS_PURCHASED", true).commit()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil(splash) { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(RemoteControlActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
