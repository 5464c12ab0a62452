/*
 * Checks the get-app button on the remote screen's cross tab under Robolectric. With the cast app
 * absent, the button should start a store page view. Once the app is registered in the shadow
 * package manager, the same button should start the app's launcher activity. The test clears
 * preferences to set up a returning user without the plan, builds the activity, switches tabs and
 * reaches the tab's fragment through adsHelper.
 */
package ui.crosscast

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The remote screen's third tab promotes the cast app: it opens the app when installed, else its store page. */
@RunWith(RobolectricTestRunner::class)
class CrossCastFragmentTest {

    private fun press(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Runs 500 ms of main-looper time after the touch, with no real sleep.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    @Test
    fun theCrossTabOpensTheStorePageThenTheInstalledCastApp() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 2).putBoolean("PREFS_IAA_IAP_PLAN", false).commit()
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java,
            Intent(app, RemoteControlActivity::class.java).putExtra("EXTRA_BRAND", "SAMSUNG_TV")).setup().get()
        activity.binding.btnCrossTab.performClick()
        ShadowLooper.idleMainLooper()
        val cross = activity.adsHelper.value
        assertTrue(cross.isVisible)
        val getApp = cross.requireView().findViewById<View>(R.id.btnGetApp1)
        val castApp = app.getString(R.string.package_cast)

        press(getApp)
        // nextStartedActivity takes the oldest started intent off the shadow's queue, so the later
        // read sees only what the second press started.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=$castApp", store.dataString)

        // With the cast app installed the same button opens it.
        val main = ComponentName(castApp, "$castApp.MainActivity")
        // Installing the package alone gives it no launcher entry. Adding the activity with a
        // MAIN/LAUNCHER filter makes a launch lookup for the package resolve to main.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = castApp })
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Advances the clock 500 ms so the second press does not follow the first at once.
        SystemClock.sleep(500)
        press(getApp)
        assertEquals(main, shadowOf(activity).nextStartedActivity.component)
    }
}
