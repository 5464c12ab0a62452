package com.obrinex.tvremotecontrol.screen.onboarding

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.binding.EditTextBaseBinding
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.screen.start.StartActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.TimeUnit

/** Onboarding from the first open: Hi there -> Scanning -> Select TV -> connect -> the paywall's close, and the Wi-Fi-off branch. */
@RunWith(RobolectricTestRunner::class)
class OnboardActivityTest {
    private val started = ArrayList<ActivityController<*>>()

    @Before
    fun startApp() {
        // Robolectric does not create the manifest's providers: the host starts androidx.startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        PreferencesHelper.preferences!!.edit().clear().commit()
    }

    /** The screens close, so their discovery listeners leave the (process-wide) stand-in; the TVs go. */
    @After
    fun closeScreens() {
        started.forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty(StandInTv.TVS_PROPERTY)
        System.clearProperty("tvremote.admob.fill")
    }

    @Test
    fun firstOpenConnectsATvThatAsksAPin() {
        // Two TVs; the LG (webOS) TV shows the PIN 4321 when it pairs.
        val onboard = toTheTvList("Living Room|webOS|127.0.0.3|||4321;Den|Roku|127.0.0.2")
        val tv = StandInTv.named("Living Room")!!

        // A wrong PIN fails the connection; the user picks the TV again and enters the right one.
        for (code in listOf("1111", "4321")) {
            pick(onboard, "Living Room", "webOS TV")
            runUntil(onboard) { onboard.pairingDialog?.dialog?.isShowing == true }
            val pin = onboard.pairingDialog!!.pinBinding as EditTextBaseBinding
            pin.inputField.setText(code)
            pin.labelThree.performClick()
            runUntil(onboard) { tv.commands.last().startsWith("connection failed") || onboard.isDeviceConnected() }
        }
        runUntil(onboard) { shadowOf(onboard).peekNextStartedActivity() != null }

        assertTrue(tv.commands.contains("connection failed: Wrong pairing key"))
        assertTrue(onboard.isDeviceConnected())
        assertEquals(tv.id, PreferencesHelper.preferences!!.getString("SAVE_RECENT_ID_CONNECTED", ""))
        assertTrue(PreferencesHelper.preferences!!.getBoolean("COMPLETE_ONBOARDING", false))
        // Unpaid, and no Remote Config server turns the connect-success paywall off: it follows.
        val next = shadowOf(onboard).nextStartedActivity
        assertEquals(ConnectSuccessPaywallActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_CONNECT_FROM_ONBOARDING", false))
        // saveCongratsImage skips LG TVs.
        assertFalse(tv.commands.any { it.startsWith("displayImage") })
    }

    @Test
    fun aConnectedTvIsShownTheCongratsPicture() {
        val onboard = toTheTvList("Hall|webOS|127.0.0.8;Study|Roku|127.0.0.9")
        val tv = StandInTv.named("Study")!!
        pick(onboard, "Study", "Roku")
        runUntil(onboard) { shadowOf(onboard).peekNextStartedActivity() != null && tv.commands.any { it.startsWith("displayImage") } }
        // The TV was handed the picture's address on this device, and the picture is served there.
        val url = tv.commands.first { it.startsWith("displayImage ") }.split(" ")[1]
        assertTrue(url, url.matches(Regex("http://127\\.0\\.0\\.1:(80\\d\\d|8100)")))
        val jpeg = URL(url).readBytes()
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(0xD8.toByte(), jpeg[1])
    }

    @Test
    fun closingTheConnectPaywallOpensTheRemoteOnceTheNativeAdHasItsAnswer() {
        // AdMob has no native ad: the load that the paywall's close starts again fails.
        System.setProperty("tvremote.admob.fill", "false")
        val onboard = toTheTvList("Hall|webOS|127.0.0.10;Study|Roku|127.0.0.11")
        pick(onboard, "Study", "Roku")
        runUntil(onboard) { shadowOf(onboard).peekNextStartedActivity() != null }
        val paywallIntent = shadowOf(onboard).nextStartedActivity
        val paywall = Robolectric.buildActivity(ConnectSuccessPaywallActivity::class.java, paywallIntent)
            .also { started += it }.setup().get()
        runUntil(paywall) { paywall.findViewById<View>(R.id.imgExit)?.isShown == true }
        tap(paywall, paywall.findViewById(R.id.imgExit))
        assertTrue(paywall.isFinishing)

        // Onboarding hears the close; the remote opens only once the native ad's load has answered.
        shadowOf(onboard).receiveResult(paywallIntent, shadowOf(paywall).resultCode, null)
        assertEquals(null, shadowOf(onboard).peekNextStartedActivity())
        runUntil(onboard) { shadowOf(onboard).peekNextStartedActivity() != null }
        assertEquals(RemoteControlActivity::class.java.name, shadowOf(onboard).nextStartedActivity.component!!.className)
    }

    /** From the launcher with Wi-Fi on: Hi there -> Scanning -> Select TV listing the two TVs. */
    private fun toTheTvList(tvs: String): OnboardActivity {
        System.setProperty(StandInTv.TVS_PROPERTY, tvs)
        network(wifi = true)
        val onboard = launchOnboarding().get()
        tap(onboard, onboard.findViewById(R.id.btn_next))
        runUntil(onboard) { onboard.scanningFragment.isVisible }
        runUntil(onboard, 20) { onboard.selectTvFragment.isVisible && rows(onboard).size == 2 }
        assertEquals(tvs.split(";").map { it.substringBefore("|") }.toSet(), rows(onboard).keys)
        return onboard
    }

    /** The user taps the TV's row once the list shows it settled (not "Connecting", no row moving). */
    private fun pick(onboard: OnboardActivity, name: String, service: String) {
        val list = onboard.selectTvFragment.binding.rclRouter
        runUntil(onboard) {
            list.itemAnimator?.isRunning != true &&
                rows(onboard)[name]?.findViewById<TextView>(R.id.des)?.text?.toString() == service
        }
        tap(onboard, rows(onboard).getValue(name))
    }

    @Test
    fun wifiOffAsksToTurnItOn() {
        System.setProperty(StandInTv.TVS_PROPERTY, "Kitchen|Roku|127.0.0.5")
        network(wifi = false)
        val controller = launchOnboarding()
        val onboard = controller.get()

        tap(onboard, onboard.findViewById(R.id.btn_next))
        runUntil(onboard) { onboard.turnOnWifiFragment.isVisible }
        assertFalse(onboard.scanningFragment.isAdded)

        // Continue opens the Wi-Fi settings; back with Wi-Fi on, the scan starts.
        tap(onboard, onboard.findViewById(R.id.btn_continue))
        runUntil(onboard) { shadowOf(onboard).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(onboard).nextStartedActivity.action)
        network(wifi = true)
        controller.pause().resume()
        runUntil(onboard) { onboard.scanningFragment.isVisible }
    }

    /** The launcher starts the splash, which routes a first open to onboarding. */
    private fun launchOnboarding(): ActivityController<OnboardActivity> {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .also { started += it }.setup().get()
        runUntil(splash, 20) { shadowOf(splash).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(OnboardActivity::class.java, next).also { started += it }.setup()
    }

    /** The TV list's rows on screen, by TV name. */
    private fun rows(onboard: OnboardActivity): Map<String, View> {
        val list = onboard.selectTvFragment.binding.rclRouter
        return onboard.selectTvFragment.devices.indices.mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .filter { it.isShown }.associateBy { it.findViewById<TextView>(R.id.name).text.toString() }
    }

    private fun tap(activity: android.app.Activity, view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        runFor(activity, 600)
    }

    /** Runs the main looper while real time passes (the app works on IO threads and posts back). */
    private fun runUntil(activity: android.app.Activity, seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out on ${activity.javaClass.simpleName}", System.currentTimeMillis() < end)
            runFor(activity, 50)
        }
    }

    private fun runFor(activity: android.app.Activity, millis: Long) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    /** The phone's network: Wi-Fi (this machine's loopback as its address) or mobile data only. */
    private fun network(wifi: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val type = if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val wm = app.getSystemService(WifiManager::class.java)
        wm.isWifiEnabled = wifi
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(wm).setConnectionInfo(info)
    }
}
