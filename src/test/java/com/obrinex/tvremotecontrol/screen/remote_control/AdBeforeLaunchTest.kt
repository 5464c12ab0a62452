/*
 * Before each test, connects a StandInTv built from a system property, then opens
 * RemoteControlActivity with seeded preferences and fires ChannelClickAction for channel "12"
 * against that TV's Launcher capability. Outcomes are counted from the TV's command log and read
 * from PREFS_TIME_SHOW_ADS, the loading view and the activity's started intents. Setting
 * tvremote.admob.fill to false takes the path without an AdMob ad; it is cleared after each test.
 */
package com.obrinex.tvremotecontrol.screen.remote_control

import android.content.Intent
import android.webkit.WebView
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import app.roku.remote.ChannelClickAction
import com.connectsdk.device.StandInTv
import com.connectsdk.service.capability.Launcher
import com.obrinex.ads.R
import com.obrinex.ads.interstitial.EcoInterstitialAdActivity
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
import java.util.concurrent.TimeUnit

/**
 * A channel tap on the Roku channel tab of an unpaid user: the rewarded ad runs first (AdMob's, or
 * the in-house interstitial when AdMob has none), the launch reaches the TV when the ad closes;
 * within the cool-off the launch goes without an ad, and a paid user never sees one.
 */
@RunWith(RobolectricTestRunner::class)
class AdBeforeLaunchTest {

    /**
     * Set in startApp before any test body runs.
     */
    private lateinit var tv: StandInTv

    @Before
    fun startApp() {
        // Channel 12 in this setting is the id that channel() taps and launches() counts.
        System.setProperty(StandInTv.TVS_PROPERTY, "Den|Roku|127.0.0.1|8060|12=Netflix")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // The setting names one TV, so first() is that TV.
        tv = StandInTv.fromSetting().first()
        tv.device.connect()
        // Waits up to 15 s; a connection that never comes is not asserted here.
        runUntil { tv.device.isConnected }
        // Connect-time commands are dropped, so only the launches are counted.
        tv.commands.clear()
    }

    @After
    fun clear() {
        // Clearing the property keeps the no-fill path from carrying over into later tests.
        System.clearProperty("tvremote.admob.fill")
    }

    /**
     * Same loop as elsewhere: the clock is checked first, and each pass moves the looper 50 ms and
     * sleeps 20 ms.
     */
    private fun runUntil(seconds: Long = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The remote screen with its Roku channel tab on the connected stand-in TV; a channel tapped. */
    private fun tapChannel(purchased: Boolean): RemoteControlActivity {
        // The purchased flag decides whether an ad comes before the launch; commit makes it
        // visible at once.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 2).putBoolean("PREFS_IAA_IAP_PLAN", false)
            .putBoolean("PREFS_PURCHASED", purchased).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity::class.java)
            .putExtra("EXTRA_BRAND", "SAMSUNG_TV")
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        channel(activity)
        return activity
    }

    private fun channel(activity: RemoteControlActivity) {
        val channels = activity.rokuHelper.value
        // The launcher is the connected TV's, so a launch shows up in that TV's command log.
        channels.launcher = tv.device.getCapability(Launcher::class.java)
        ChannelClickAction(activity, channels, "12").invoke(true)
    }

    /**
     * Only exact "launchAppStore 12" entries count.
     */
    private fun launches() = tv.commands.count { it == "launchAppStore 12" }

    @Test
    fun theRewardedAdRunsBeforeTheLaunchThenTheCoolOffSkipsIt() {
        val activity = tapChannel(purchased = false)
        assertEquals(0, launches())
        // The launch has not been sent yet while the ad loading view is on screen.
        assertTrue(activity.binding.llLoadingAds.isShown)
        runUntil { launches() == 1 }
        assertEquals(1, launches())
        // The ad was shown and closed: its close time starts the cool-off.
        val shownAt = PreferencesHelper.preferences!!.getLong("PREFS_TIME_SHOW_ADS", 0)
        // A stored time above 0 shows the ad was shown and closed.
        assertTrue(shownAt > 0)

        // Within PREFS_COOL_OFF_TIME_ADS the next launch goes without an ad.
        channel(activity)
        runUntil { launches() == 2 }
        assertEquals(2, launches())
        // An unchanged time shows that no second ad ran.
        assertEquals(shownAt, PreferencesHelper.preferences!!.getLong("PREFS_TIME_SHOW_ADS", 0))
    }

    @Test
    fun withoutAnAdMobAdTheInHouseInterstitialOpensClosesAndTheLaunchFollows() {
        System.setProperty("tvremote.admob.fill", "false")
        val activity = tapChannel(purchased = false)
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val adIntent = shadowOf(activity).nextStartedActivity
        assertEquals(EcoInterstitialAdActivity::class.java.name, adIntent.component!!.className)
        val ad = Robolectric.buildActivity(EcoInterstitialAdActivity::class.java, adIntent).setup().get()
        // Lets 2 s pass to show the launch still waits for the ad.
        runUntil(2) { false }
        assertEquals(0, launches())

        // The user taps the page's close button.
        val page = ad.findViewById<WebView>(R.id.webView)
        (shadowOf(page).getJavascriptInterface("android") as EcoInterstitialAdActivity.InterstitialJsBridge).onCloseButtonClick()
        runUntil { launches() == 1 }
        // The close finishes the ad activity, and the launch follows.
        assertTrue(ad.isFinishing)
        assertEquals(1, launches())
    }

    @Test
    fun aPaidUserLaunchesAtOnceWithoutAnAd() {
        val activity = tapChannel(purchased = true)
        runUntil(3) { launches() == 1 }
        assertEquals(1, launches())
        assertFalse(activity.binding.llLoadingAds.isShown)
        // No ad activity was started.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        // No ad time was ever stored.
        assertEquals(0L, PreferencesHelper.preferences!!.getLong("PREFS_TIME_SHOW_ADS", 0))
    }
}
