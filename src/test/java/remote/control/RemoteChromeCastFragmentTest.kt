package remote.control

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditTextBaseBinding
import app.binding.PlayerLayoutBinding
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import router.BottomSheetRouterFragment
import java.util.concurrent.TimeUnit

/** The Chromecast / Google TV remote: pairing over the Android TV remote protocol, keys, text and apps. */
@RunWith(RobolectricTestRunner::class)
class RemoteChromeCastFragmentTest {

    @Before
    fun startApp() {
        // Each test pairs its own TV (a TV paired once stays paired for the process, as a real one would).
        // No PIN in the entries: the TVs show 1234 when the remote pairs.
        System.setProperty(StandInTv.TVS_PROPERTY, "Google TV|Chromecast|127.0.0.5|6466;Den|Android TV|127.0.0.6|6466;Bedroom|Chromecast|127.0.0.7|6466")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // A returning user (the splash opens the remote screen); the plan flag opens keyboard and touch pad.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 2).commit()
    }

    @Test
    fun pairsWithThePinAndSendsKeysTextAndSwipes() {
        val activity = openRemoteAndPickTv("Google TV")
        val tv = StandInTv.named("Google TV")!!
        // The TV shows its PIN; a wrong one fails, the retry pairs with the right one.
        enterPin(activity, "1111")
        run(1000)
        pressButton(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes)) // "Retry"
        enterPin(activity, "1234")
        run(1000)
        val remote = activity.chromeFragment.binding4 as PlayerLayoutBinding
        press(remote.btnDpadUp)
        press(remote.btnOk)
        press(remote.topIconRight)
        press(remote.iconOne)
        remote.btnColorSky.performClick()
        press(remote.iconTwo)
        val input = findType(ShadowDialog.getLatestDialog().window!!.decorView, EditText::class.java)!!
        input.append("h")
        run(300)
        input.append("i")
        run(300)
        ShadowDialog.getLatestDialog().dismiss()
        remote.btnTouchPadMode.performClick()
        swipe(remote.layoutTouchPad, 0f, 300f)
        run(500)
        // Voice while the mic is held (RECORD_AUDIO granted).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        press(remote.buttonIcon4)

        assertEquals(3, PreferencesHelper.preferences!!.getInt("PREFS_THEME_TYPE_CHROME_REMOTE", 0))
        assertEquals(listOf(
            "androidtv show PIN 1234", "androidtv pairing key 1111",
            "androidtv show PIN 1234", "androidtv pairing key 1234", "androidtv connected",
            "androidtv key KEYCODE_DPAD_UP", "androidtv key KEYCODE_DPAD_CENTER",
            "androidtv key KEYCODE_VOLUME_UP", "androidtv key KEYCODE_HOME",
            "androidtv text h", "androidtv text i", "androidtv key KEYCODE_DPAD_DOWN",
            "androidtv voice start", "androidtv voice stop",
        ), tv.commands.filter { it.startsWith("androidtv") })
    }

    @Test
    fun keyboardWithoutPurchaseOrPlanOpensThePaywall() {
        PreferencesHelper.preferences!!.edit().putBoolean("PREFS_IAA_IAP_PLAN", false).commit()
        val activity = openRemoteAndPickTv("Bedroom")
        enterPin(activity, "1234")
        run(1000)
        while (shadowOf(activity).nextStartedActivity != null) Unit // what connecting opened
        press((activity.chromeFragment.binding4 as PlayerLayoutBinding).iconTwo)
        assertEquals(BillActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertNull(activity.chromeFragment.inputDialog)
    }

    @Test
    fun channelTabLaunchesAnAppOnTheTv() {
        val activity = openRemoteAndPickTv("Den")
        enterPin(activity, "1234")
        run(1000)
        activity.binding.btnChannelTab.performClick()
        run(1000)
        // The first tile, YouTube: an unpaid user's first use goes through the ad (closed at once).
        val grid = findType(activity.channelFragment.requireView(), RecyclerView::class.java)!!
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run(3000)
        assertEquals("androidtv app link https://www.youtube.com", StandInTv.named("Den")!!.commands.last())
    }

    /**
     * The remote screen as the splash opens it, on the phone's Wi-Fi; the cast icon opens the device
     * picker, where the user taps the listed TV.
     */
    private fun openRemoteAndPickTv(name: String): RemoteControlActivity {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java,
            Intent(app, RemoteControlActivity::class.java).putExtra("IS_OPEN_FROM_SPLASH", true)).setup().get()
        run(500)
        activity.binding.icCasting.performClick()
        run(500)
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetRouterFragment>().first()
        val end = System.currentTimeMillis() + 15_000
        fun index() = picker.routerList.indexOfFirst { it.itemName == name }
        while (index() < 0 && System.currentTimeMillis() < end) run(200)
        picker.adapter!!.onItemClick!!(index()) // the row's click
        run(2000)
        return activity
    }

    private fun enterPin(activity: RemoteControlActivity, pin: String) {
        val dialog = activity.chromeFragment.voiceInputHelper!!.pinBinding as EditTextBaseBinding
        dialog.inputField.setText(pin)
        pressButton(dialog.labelThree)
    }

    /** A tap: down and up on the view, then the main looper runs past the 350 ms throttle. */
    private fun press(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        run(500)
    }

    private fun pressButton(view: View) {
        view.performClick()
        run(500)
    }

    private fun swipe(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (i in 1..5) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100f + dx * i / 5, 100f + dy * i / 5, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100f + dx, 100f + dy, 0))
    }

    private fun <T : View> findType(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findType(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Runs the main looper while real time passes (the controller answers from its own thread). */
    private fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
