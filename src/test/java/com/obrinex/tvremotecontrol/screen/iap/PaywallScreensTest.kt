package com.obrinex.tvremotecontrol.screen.iap

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.startup.InitializationProvider
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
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
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The other paywall screens, each opened with the intent its opener gives (no store runs: they
 * take their load-failed path); back closes with the code the caller expects, and a purchase
 * that the store's listener reports (the test's own call) is reported as bought.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallScreensTest {

    @Before
    fun startApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 2).commit()
    }

    private fun runFor(seconds: Int, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get().also { runFor(4) }

    private fun buy() {
        val json = """{"orderId":"GPA.2","packageName":"com.obrinex.tvremotecontrol","productId":"remote_weekly_trial",""" +
            """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-2","acknowledged":true}"""
        BillingManager.instance!!.purchaseListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, "signature"))
        )
    }

    /** Back gives [closed]; on a second open the listener's purchase finishes it with [bought]. */
    private fun <T : Activity> closesAndBuys(type: Class<T>, intent: Intent, closed: Int, bought: Int) {
        val first = open(type, intent)
        first.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals(closed, shadowOf(first).resultCode)
        assertFalse(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
        val second = open(type, intent)
        buy()
        runFor(3) { second.isFinishing }
        assertTrue(second.isFinishing)
        assertEquals(bought, shadowOf(second).resultCode)
        assertTrue(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
    }

    @Test
    fun connectSuccessFromOnboarding() {
        // OnboardActivity's start for result 1999.
        val intent = Intent().putExtra("IS_CONNECT_FROM_ONBOARDING", true).putExtra("PREFS_BRAND_REMOTE", "Samsung")
        closesAndBuys(ConnectSuccessPaywallActivity::class.java, intent, 2002, 2001)
    }

    @Test
    fun howTrialAfterTheRemotesPaywallCloses() {
        // BillActivity's start for result 1999 when it closes after being opened from the remote.
        closesAndBuys(HowTrialPaywallActivity::class.java, Intent().putExtra("PREFS_BRAND_REMOTE", "Samsung"), 2002, 2001)
    }

    @Test
    fun offerFromTheSaleNotification() {
        // The one-time sale notification's tap.
        val intent = Intent().putExtra("PREFS_IS_FROM_NOTY", true)
        val offer = open(PaywallOfferActivity::class.java, intent)
        // No network here: a tap on the retry view says so again, not that the store failed.
        val time = SystemClock.uptimeMillis()
        offer.binding.layoutLoadFailIap.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        offer.binding.layoutLoadFailIap.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        runFor(1)
        assertEquals(offer.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        offer.onBackPressed()
        assertEquals(RemoteControlActivity::class.java.name, shadowOf(offer).nextStartedActivity.component!!.className)
        val second = open(PaywallOfferActivity::class.java, intent)
        buy()
        runFor(3) { second.isFinishing || shadowOf(second).peekNextStartedActivity() != null }
        assertTrue(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
    }
}
