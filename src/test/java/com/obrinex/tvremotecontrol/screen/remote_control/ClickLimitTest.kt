package com.obrinex.tvremotecontrol.screen.remote_control

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.startup.InitializationProvider
import app.iap.paywall.PaywallLimitDialog
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * A returning unpaid user's remote presses, from the splash: no Remote Config server answers, so
 * the app keeps its own click limit (20 with the plan on), then the paywall, then the limit dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ClickLimitTest {

    private fun runUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Starts the screen of [intent] and runs it until it starts another (or 20 s are up). */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        return screen
    }

    @Test
    fun pressesReachTheTvUpToTheLimitThenThePaywallThenTheLimitDialog() {
        System.setProperty(StandInTv.TVS_PROPERTY, "Den|Roku|127.0.6.1|8060")
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // What the first open left: onboarding done, one open counted, the Roku connected.
        PreferencesHelper.preferences!!.edit().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 1)
            .putBoolean("CAN_AUTO_CONNECT", true).putString("SAVE_RECENT_ID_CONNECTED", "Roku:Den").commit()

        // The splash opens onboarding (the plan is on), which connects the recent TV and opens the
        // connect-success paywall; the user goes back from it and onboarding opens the remote.
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val onboard = open(shadowOf(splash).nextStartedActivity)
        val paywallIntent = shadowOf(onboard).nextStartedActivity
        val paywall = Robolectric.buildActivity(ConnectSuccessPaywallActivity::class.java, paywallIntent).setup().get()
        paywall.onBackPressed()
        shadowOf(onboard).receiveResult(paywallIntent, shadowOf(paywall).resultCode, shadowOf(paywall).resultIntent)
        runUntil { shadowOf(onboard).peekNextStartedActivity() != null }
        val intent = shadowOf(onboard).nextStartedActivity
        assertEquals(RemoteControlActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        runUntil { activity.isDeviceConnected() && activity.rokuFragment.isAdded }
        while (shadowOf(activity as Activity).nextStartedActivity != null) Unit // the connect-success paywall
        val tv = StandInTv.named("Den")!!
        val up = activity.rokuFragment.requireView().findViewById<View>(R.id.up)
        repeat(20) { up.performClick(); ShadowLooper.idleMainLooper() }
        runUntil(3) { false }
        assertEquals(20, tv.commands.count { it == "key UP" })

        up.performClick(); ShadowLooper.idleMainLooper()
        assertEquals(BillActivity::class.java.name, shadowOf(activity as Activity).nextStartedActivity?.component?.className)
        up.performClick(); ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getShownDialogs().any { it is PaywallLimitDialog && it.isShowing })
        runUntil(2) { false }
        assertEquals(20, tv.commands.count { it == "key UP" })
    }
}
