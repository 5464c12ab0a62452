package com.obrinex.tvremotecontrol.screen.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.os.VibratorManager
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import com.obrinex.ads.R as AdsR
import com.obrinex.ads.listapplite.EcoListAppLiteView
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.about_us.AboutUsActivity
import com.obrinex.tvremotecontrol.screen.faq.FAQActivity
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** From the remote screen's settings button, each row of Settings reaches its result. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Before
    fun startApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
    }

    /** A finger's tap: down and up, then the rows' 100 ms delay (taps closer than 450 ms are dropped). */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun settingsRowsReachTheirResults() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 2).commit()
        // The remote screen as the splash opens it (BaseActivity.openRemoteControl).
        val remote = Robolectric.buildActivity(RemoteControlActivity::class.java,
            Intent(app, RemoteControlActivity::class.java).putExtra("EXTRA_BRAND", "SAMSUNG_TV")
                .putExtra("IS_OPEN_FROM_SPLASH", true)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        remote.binding.icSetting.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        var started = next(remote)
        while (started.component?.className != SettingsActivity::class.java.name) started = next(remote)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()

        // Haptics: on by default; the row turns them off, and a remote key then does not vibrate.
        val sw = settings.findViewById<Switch>(R.id.swHaptic)
        assertTrue(sw.isChecked)
        tap(settings.findViewById(R.id.llHaptic))
        assertFalse(sw.isChecked)
        assertFalse(PreferencesHelper.preferences!!.getBoolean("PREFS_IS_ENABLE_HAPTIC", true))
        val vibrator = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        remote.findViewById<View>(R.id.up).performClick()
        assertFalse(shadowOf(vibrator).isVibrating)
        tap(settings.findViewById(R.id.llHaptic))
        assertTrue(PreferencesHelper.preferences!!.getBoolean("PREFS_IS_ENABLE_HAPTIC", false))
        remote.findViewById<View>(R.id.up).performClick()
        assertTrue(shadowOf(vibrator).isVibrating)

        // Feedback: an e-mail to the support address.
        tap(settings.findViewById(R.id.btnFeedback))
        val mail = next(settings)
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // Share: the store link of the app through the chooser.
        tap(settings.findViewById(R.id.share))
        val share = next(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, share.getStringExtra(Intent.EXTRA_TEXT))
        // Privacy policy: its page.
        tap(settings.findViewById(R.id.privacy_policy))
        assertEquals(Intent.ACTION_VIEW, next(settings).action)
        // FAQ and About us open their screens; About us closes with its back button.
        tap(settings.findViewById(R.id.btnFAQs))
        assertEquals(FAQActivity::class.java.name, next(settings).component!!.className)
        tap(settings.findViewById(R.id.aboutUs))
        val aboutIntent = next(settings)
        assertEquals(AboutUsActivity::class.java.name, aboutIntent.component!!.className)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, aboutIntent).setup().get()
        tap(about.findViewById(R.id.btnBack))
        assertTrue(about.isFinishing)
        // The premium banner opens the paywall for an unpaid user.
        settings.findViewById<View>(R.id.img_banner).performClick()
        assertEquals("com.obrinex.tvremotecontrol.screen.iap.BillActivity", next(settings).component!!.className)
        // Back closes Settings.
        tap(settings.findViewById(R.id.btnBack))
        assertTrue(settings.isFinishing)
    }

    /** Runs the main looper while real time passes (the ad server is asked on an IO thread). */
    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun moreAppsListShowsTheServedAppsAndOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val loading = settings.findViewById<View>(R.id.ll_loading_ads)
        val list = settings.findViewById<EcoListAppLiteView>(R.id.listAppLite).recyclerView
        runUntil { loading.visibility == View.GONE && (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        // Unit 187's apps, each with its name and rating; a tap opens the app's store link.
        assertEquals(3, list.adapter!!.itemCount)
        val second = list.getChildAt(1)
        assertEquals("Screen Mirroring", second.findViewById<TextView>(AdsR.id.tvHeadline).text.toString())
        assertEquals("4.4 ★", second.findViewById<TextView>(AdsR.id.tvRate).text.toString())
        second.performClick()
        val opened = next(settings)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=com.example.mirror", opened.dataString)

        // With the ad server off the loading row goes and the list stays empty.
        System.setProperty("tvremote.ads.server", "off")
        try {
            val offline = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
            runUntil { offline.findViewById<View>(R.id.ll_loading_ads).visibility == View.GONE }
            assertEquals(0, offline.findViewById<EcoListAppLiteView>(R.id.listAppLite).recyclerView.adapter?.itemCount ?: 0)
        } finally {
            System.clearProperty("tvremote.ads.server")
        }
    }

    @Test
    fun privacyOptionsRowShowsWhenConsentRequiresIt() {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty("standin.ump.consentRequired", "true")
        try {
            val intent = Intent(app, SettingsActivity::class.java)
            // The first open asks UMP; the form shows once; from then on UMP reports the options required.
            val first = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
            ShadowLooper.idleMainLooper()
            assertEquals(View.GONE, first.findViewById<View>(R.id.cmp).visibility)
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
            val cmp = settings.findViewById<View>(R.id.cmp)
            assertEquals(View.VISIBLE, cmp.visibility)
            tap(cmp)
            assertTrue(ShadowLog.getLogsForTag("UmpStandIn").any { it.msg.contains("privacy options form shown") })
        } finally {
            System.clearProperty("standin.ump.consentRequired")
        }
    }
}
