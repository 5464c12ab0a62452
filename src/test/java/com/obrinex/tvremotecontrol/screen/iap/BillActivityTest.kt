/*
 * Drives BillActivity under Robolectric through three ways of reaching it: the splash's own intent
 * for a returning unpaid user, an intent flagged FROM_ONBOARDING, and the launcher's static
 * shortcut read from resources. Each test seeds PreferencesHelper's preferences, builds the
 * activity, then pumps the main looper against real time with runUntil, since the app's work posts
 * back to the main thread. Taps go in as raw down/up touch events. Outcomes are read from
 * PREFS_PURCHASED, PREFS_SESSION_USER_PAY and the shadow's next started activity.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.screen.start.StartActivity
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
import app.remoteconfig.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.concurrent.TimeUnit
import org.xmlpull.v1.XmlPullParser

/** The main paywall that the splash opens for a returning unpaid user (no store runs here). */
@RunWith(RobolectricTestRunner::class)
class BillActivityTest {

    /**
     * Runs before every test, so each test's first read of PreferencesHelper.preferences comes
     * after androidx.startup's provider is in place.
     */
    @Before
    fun startApp() {
        // The authority is the package name plus ".androidx-startup", the one
        // InitializationProvider is registered under.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
    }

    /** Runs the main looper while real time passes, until [done] or the time is up. */
    private fun runUntil(seconds: Int, done: () -> Boolean = { false }) {
        // The clock is checked before done(), so with the default done, which is always false, the
        // loop runs the full time.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end && !done()) {
            // Each pass moves the looper's clock 50 ms and sleeps 20 ms of real time; over
            // runUntil(6) that is at most about 300 passes, so the looper's clock can reach about
            // 15 s.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * A down and an up at one point 50 ms apart, delivered through dispatchTouchEvent, so touch
     * listeners see the press as well as click handling.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** A returning user (third open, plan flag off): the splash's own intent to the paywall. */
    private fun openFromSplash(uiPaywall: Int): BillActivity {
        // The store is cleared and then written with commit, which is synchronous, so the splash
        // built next reads exactly these values; uiPaywall is the variant under test.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 2).putBoolean("PREFS_IAA_IAP_PLAN", false)
            .putInt("PREFS_PLAN_OPTION_PAYWALL_APP_OPEN", uiPaywall).commit()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // peek leaves the intent queued, so the next line's nextStartedActivity is still able to
        // take it.
        runUntil(20) { shadowOf(splash).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(BillActivity::class.java.name, intent.component!!.className)
        // The paywall gets the splash's own intent, extras included.
        val bill = Robolectric.buildActivity(BillActivity::class.java, intent).setup().get()
        // No condition is given, so all 6 s pass and the paywall's load attempts can settle.
        runUntil(6)
        return bill
    }

    @Test
    fun variantShowsPlansAndCloseGoesToTheRemote() {
        // Each pair ties a variant value to the binding class name the test expects;
        // openFromSplash clears preferences, so the second pass starts fresh.
        for ((uiPaywall, binding) in listOf(10 to "IapDialogBinding", 6 to "IapDealBinding")) {
            val bill = openFromSplash(uiPaywall)
            assertEquals(binding, bill.getPaywallBinding().javaClass.simpleName)
            // A plan's Continue with no store: the user stays unpaid and the paywall says why.
            val paywall = bill.getPaywallBinding()
            // Reflection reads the public field btnContinue, so either binding class works as long
            // as it has that field.
            tap(paywall.javaClass.getField("btnContinue").get(paywall) as View)
            runUntil(3)
            // Only logs the toast; its text is not asserted.
            println("uiPaywall $uiPaywall: toast ${ShadowToast.getTextOfLatestToast()}")
            assertFalse(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
            tap(bill.binding.icExit)
            // Waits up to 15 s for the close to start the next screen.
            runUntil(15) { shadowOf(bill).peekNextStartedActivity() != null }
            assertEquals(RemoteControlActivity::class.java.name, shadowOf(bill).nextStartedActivity.component!!.className)
            assertFalse(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
        }
    }

    /**
     * The listener is called directly with an OK result and one acknowledged purchase parsed from
     * JSON.
     */
    @Test
    fun purchaseReportedByTheStoreListenerSendsThePaidUserToTheRemote() {
        // The first open's paywall, as onboarding opens it.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1).commit()
        // The extra marks this as the paywall that onboarding opens.
        val intent = Intent(RuntimeEnvironment.getApplication(), BillActivity::class.java).putExtra("FROM_ONBOARDING", true)
        val bill = Robolectric.buildActivity(BillActivity::class.java, intent).setup().get()
        runUntil(4)
        assertFalse(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
        // The test's own call: the store's listener reports an acknowledged purchase.
        val json = """{"orderId":"GPA.1","packageName":"com.obrinex.tvremotecontrol","productId":"remote_yearly_50off",""" +
            """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}"""
        // The listener's outcome is what the following assertions read back from preferences and
        // from the next started activity.
        BillingManager.instance!!.purchaseListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, "signature"))
        )
        // Waits at most 5 s, until the paid user's next screen has been started.
        runUntil(5) { shadowOf(bill).peekNextStartedActivity() != null }
        assertTrue(PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false))
        // One reported purchase leaves PREFS_SESSION_USER_PAY at 1.
        assertEquals(1, PreferencesHelper.preferences!!.getInt("PREFS_SESSION_USER_PAY", 0))
        assertEquals(RemoteControlActivity::class.java.name, shadowOf(bill).nextStartedActivity.component!!.className)
        assertTrue(bill.isFinishing)
    }

    /**
     * Parses the shortcut XML as a launcher would and opens BillActivity with the intent it finds.
     */
    @Test
    fun launcherShortcutOpensThePaywall() {
        // The launcher reads the static shortcut from the launcher activity's meta-data, as written.
        val app = RuntimeEnvironment.getApplication()
        // GET_META_DATA is needed, or metaData is not filled in.
        val start = app.packageManager.getActivityInfo(ComponentName(app, StartActivity::class.java), PackageManager.GET_META_DATA)
        // The meta-data entry holds the resource id of the shortcuts XML.
        val xml = app.resources.getXml(start.metaData.getInt("android.app.shortcuts"))
        val ns = "http://schemas.android.com/apk/res/android"
        var intent: Intent? = null
        // Every tag is read; if several intent tags exist, the last one wins.
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType == XmlPullParser.START_TAG && xml.name == "intent") {
                // Attributes are read in the android namespace, as written in the XML.
                intent = Intent(xml.getAttributeValue(ns, "action")).setData(Uri.parse(xml.getAttributeValue(ns, "data")))
                    .setClassName(xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"))
            }
        }
        val bill = Robolectric.buildActivity(BillActivity::class.java, intent).setup().get()
        runUntil(6)
        // The data string set from the shortcut reaches the activity unchanged.
        assertEquals("OpenIAPFromShortcut", bill.intent.dataString)
        assertTrue(bill.binding.icExit.isShown)
    }
}
