package com.obrinex.tvremotecontrol.screen.remote_control

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.startup.InitializationProvider
import app.remote.actions.SamsungRemoteFragment
import app.remoteconfig.PreferencesHelper
import app.roku.remote.ChannelRokuFragment
import app.roku.remote.RokuRemoteFragment
import bottomsheet.DisconnectBottomSheet
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity
import org.junit.Assert.assertEquals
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
import router.BottomSheetRouterFragment
import ui.crosscast.CrossCastFragment
import java.util.concurrent.TimeUnit

/**
 * The remote screen of a returning user: the recent TV connects and its brand's remote shows,
 * and the tabs and the device picker work.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteControlActivityTest {

    @Before
    fun startApp() {
        System.setProperty(StandInTv.TVS_PROPERTY, "Den|Roku|127.0.5.1|8060;Hall|Samsung|127.0.5.2")
        // Robolectric does not create the manifest's providers: the host starts androidx.startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // The phone is on Wi-Fi (Robolectric's default network has no capabilities).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** What the splash and an earlier connection left, and the splash's start of the remote. */
    private fun openRemote(iapPlan: Boolean): RemoteControlActivity {
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 2).putBoolean("PREFS_IAA_IAP_PLAN", iapPlan)
            .putBoolean("CAN_AUTO_CONNECT", true).putString("SAVE_RECENT_ID_CONNECTED", "Roku:Den")
            .putBoolean("PREFS_IS_SHOW_DIALOG_SCAN_WHEN_OPEN_APP", true).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity::class.java)
            .putExtra("EXTRA_BRAND", "SAMSUNG_TV").putExtra("IS_OPEN_FROM_SPLASH", true)
            .putExtra("IS_DISPLAY_IMG_CONGRATS", false)
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        runUntil { shown(activity) is RokuRemoteFragment && activity.isDeviceConnected() }
        assertTrue("the recent Roku's remote shows", shown(activity) is RokuRemoteFragment)
        return activity
    }

    /** Runs the main looper while real time passes (discovery and the app's coroutines). */
    private fun runUntil(seconds: Long = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && !done()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun shown(activity: RemoteControlActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible && it !is DialogFragment }

    private inline fun <reified T : Fragment> sheet(activity: RemoteControlActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded }

    private fun tap(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A finger down and up on a view that acts on touch (the picker's disconnect button). */
    private fun press(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
    }

    private fun pickerRow(picker: BottomSheetRouterFragment, name: String): View {
        val row = picker.getRouterList().indexOfFirst { it.itemName == name }
        runUntil(5) { picker.binding.rclRouter.findViewHolderForAdapterPosition(row) != null }
        return picker.binding.rclRouter.findViewHolderForAdapterPosition(row)!!.itemView
    }

    @Test
    fun tabsAndBrandSwitch() {
        val activity = openRemote(iapPlan = false)
        // Opened as Samsung (nothing connected at the splash), the recent Roku connects: its remote.
        assertTrue(shown(activity) is RokuRemoteFragment)
        tap(activity.binding.btnChannelTab)
        assertTrue(shown(activity) is ChannelRokuFragment)
        tap(activity.binding.btnCrossTab)
        assertTrue(shown(activity) is CrossCastFragment)
        tap(activity.binding.btnRemoteTab)
        assertTrue(shown(activity) is RokuRemoteFragment)
        while (shadowOf(activity).nextStartedActivity != null) Unit // the connect-success paywall
        tap(activity.binding.icSetting)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        // The picker lists both TVs; the connected one's row offers to disconnect.
        tap(activity.binding.icCasting)
        runUntil { (sheet<BottomSheetRouterFragment>(activity)?.adapter?.itemCount ?: 0) == 2 }
        var picker = sheet<BottomSheetRouterFragment>(activity)!!
        press(pickerRow(picker, "Den").findViewById(R.id.btn_disconnect))
        runUntil { sheet<DisconnectBottomSheet>(activity)?.isShowing() == true }
        tap(sheet<DisconnectBottomSheet>(activity)!!.requireView().findViewById(R.id.btn_disconnect))
        runUntil { !activity.isDeviceConnected() }

        // A key pressed with no TV opens the picker; another TV from it: the remote follows its brand.
        tap(activity.rokuFragment.requireView().findViewById(R.id.up))
        runUntil { (sheet<BottomSheetRouterFragment>(activity)?.adapter?.itemCount ?: 0) == 2 }
        picker = sheet<BottomSheetRouterFragment>(activity)!!
        tap(pickerRow(picker, "Hall"))
        runUntil { shown(activity) is SamsungRemoteFragment && activity.isDeviceConnected() }
        assertEquals("Hall", activity.connectedDevice()?.friendlyName)
        assertTrue(shown(activity) is SamsungRemoteFragment)
    }
}
