package app.remote.actions

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.binding.ChannelPanelBinding
import app.binding.RecyclerLayoutBinding
import app.iap.paywall.PaywallBlockChannelDialog
import app.remote.dialog.AllowRemoteDialog
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import router.BottomSheetRouterFragment
import java.util.concurrent.TimeUnit

/** The Samsung remote against the stand-in Samsung TV: allow and token, keys, touchpad, channels. */
@RunWith(RobolectricTestRunner::class)
class SamsungRemoteTest {
    /** Loopback addresses of this run's stand-in TVs (another worktree's run may use the same ports). */
    private val net = (10..250).random()


    @Before
    fun startApp() {
        System.setProperty(StandInTv.TVS_PROPERTY, "Lounge|Samsung|127.$net.0.21")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // The phone is on the TV's Wi-Fi.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        // A returning user whose plan flag is on, as the splash leaves it before the remote opens.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 2).commit()
    }

    @Test
    fun keysReachTheTvAfterTheUserAllowsIt() {
        val activity = remoteScreen()
        val tv = StandInTv.fromSetting().single()
        connectFromPicker(activity, "Lounge")
        // The TV waits for its user to allow the phone; the allow dialog shows meanwhile.
        runUntil { (ShadowDialog.getLatestDialog() as Dialog?).let { it is AllowRemoteDialog && it.isShowing } }
        assertEquals("", PreferencesHelper.preferences!!.getString("TOKEN_SAMSUNG", ""))
        runUntil { PreferencesHelper.preferences!!.getString("TOKEN_SAMSUNG", "")!!.isNotEmpty() }
        runUntil { !ShadowDialog.getLatestDialog().isShowing }

        // Disconnect and connect again: the saved token is used and the TV does not ask again.
        activity.disconnectDevice()
        runFor(500)
        connectFromPicker(activity, "Lounge")
        val ui = activity.samsungFragment.binding as ChannelPanelBinding
        ui.up.performClick()
        runUntil { tv.commands.contains("key KEY_UP") }
        press(ui.icVolumeUp)
        ui.btnNumber.performClick()
        press(ui.nb5)
        press(ui.home)
        ui.icTouch.performClick()
        swipeRight(ui.imgTouch)
        runUntil { tv.commands.count { it.startsWith("key ") } == 5 }

        assertEquals(listOf("key KEY_UP", "key KEY_VOLUP", "key KEY_5", "key KEY_HOME", "key KEY_LEFT"),
            tv.commands.filter { it.startsWith("key ") })
        assertEquals(1, tv.commands.count { it == "asks its user to allow the remote" })
        assertTrue(tv.commands.contains("remote connected with its token"))
    }

    @Test
    fun channelTapsLaunchAppsOnTheTv() {
        System.setProperty(StandInTv.TVS_PROPERTY, "Den|Samsung|127.$net.0.22")
        // Two channel launches so far: the next one waits for an ad, the one after it (the third)
        // opens at once and shows the paywall.
        PreferencesHelper.preferences!!.edit().putInt("PREFS_COUNT_TIME_USE_CHANNEL", 1).commit()
        val activity = remoteScreen()
        val tv = StandInTv.fromSetting().single()
        connectFromPicker(activity, "Den")
        runUntil { PreferencesHelper.preferences!!.getString("TOKEN_SAMSUNG", "")!!.isNotEmpty() }

        tapChannel(activity, 0)
        runUntil { tv.commands.contains("launch 111299001912") }
        assertEquals(activity.TAB_REMOTE, activity.currentTab)
        tapChannel(activity, 1)
        runUntil { tv.commands.contains("launch 3201907018807") }
        assertTrue(ShadowDialog.getLatestDialog().let { it is PaywallBlockChannelDialog && it.isShowing })
    }

    /** The user opens the channel tab and taps the channel at this position. */
    private fun tapChannel(activity: RemoteControlActivity, position: Int) {
        activity.binding.btnChannelTab.performClick()
        var item: View? = null
        runUntil {
            val channels = activity.samsungHelper.value
            val list = if (channels.isBindingAvailable()) (channels.binding as RecyclerLayoutBinding).rcl else null
            item = list?.findViewHolderForAdapterPosition(position)?.itemView
            item != null
        }
        item!!.performClick()
        runFor(300)
    }

    private fun remoteScreen(): RemoteControlActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity::class.java)
            .putExtra("EXTRA_BRAND", "SAMSUNG_TV").putExtra("IS_OPEN_FROM_SPLASH", true)
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        runFor(500)
        return activity
    }

    /** The user opens the device list from the brand logo and taps the TV. */
    private fun connectFromPicker(activity: RemoteControlActivity, name: String) {
        activity.binding.iconAction.performClick()
        var item: View? = null
        runUntil {
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetRouterFragment>().firstOrNull()
            item = sheet?.dialog?.window?.decorView?.let { itemNamed(it, name) }
            item != null
        }
        item!!.performClick()
        runUntil { activity.isDeviceConnected() }
        runFor(500)
    }

    private fun itemNamed(view: View, name: String): View? {
        if (view is TextView && view.text.toString() == name) {
            var child: View = view
            while (child.parent is View && child.parent !is RecyclerView) child = child.parent as View
            return if (child.parent is RecyclerView) child else null
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) itemNamed(view.getChildAt(i), name)?.let { return it }
        return null
    }

    /** A finger on a touch-listened button: down, then up; then the press's throttle passes. */
    private fun press(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        runFor(500)
    }

    private fun swipeRight(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 200f, 305f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 300f, 310f, 0))
        runFor(500)
    }

    private fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Runs the main looper while real time passes (the TV answers on its own threads). */
    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; the TV recorded ${StandInTv.named("Lounge")?.commands}" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
