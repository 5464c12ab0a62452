/*
 * Drives RemoteControlActivity through switches between two TVs of each brand, declared via
 * StandInTv's system property, and checks which TV recorded each command. pick disconnects the
 * current TV, opens the device picker, clicks the row showing the wanted name, types a PIN when
 * one is given, and waits until the connection reports that name. tap spaces presses apart, and
 * runFor and runUntil advance the main looper while real time passes. The lateinit activity is
 * shared by every helper, so it must be built before pick or tap runs.
 */
package com.obrinex.tvremotecontrol.screen.remote_control

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.binding.ChannelPanelBinding
import app.binding.EditTextBaseBinding
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import router.BottomSheetRouterFragment
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * On the remote screen the user connects TV A, then picks TV B of the same brand: B's remote keys
 * and channel tab reach B, and A gets nothing more (Roku, LG webOS then Netcast, Samsung).
 */
@RunWith(RobolectricTestRunner::class)
class SameBrandSwitchTest {

    private lateinit var activity: RemoteControlActivity

    @Test
    fun keysAndChannelsFollowTheTvPickedAfterAnotherOfTheSameBrand() {
        // Falls in 20000..59999 and is used only as LgA's port.
        val port = Random.nextInt(20000, 60000)
        // Entries are split by semicolons and fields by bars: name, kind, address, port, then
        // key=label apps; the LG entries end with the PIN that pick types later.
        System.setProperty(StandInTv.TVS_PROPERTY, "RokuA|Roku|127.0.8.1|8060|a=Alpha;" +
            "RokuB|Roku|127.0.8.2|8060|b=Beta,c=Gamma;LgA|webOS|127.0.8.3|$port|netflix=Netflix|1111;" +
            "LgB|Netcast|127.0.8.4|||2222;SamA|Samsung|127.0.8.5;SamB|Samsung|127.0.8.6")
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        PreferencesHelper.preferences!!.edit().putBoolean("FIST_OPEN", false).putInt("COUNT_TIME_OPEN_APP", 2).commit()
        val intent = Intent(app, RemoteControlActivity::class.java).putExtra("EXTRA_BRAND", "SAMSUNG_TV")
            .putExtra("IS_OPEN_FROM_SPLASH", true)
        activity = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        runFor(1000)

        // A lambda, so each tap looks the key up in whichever rokuFragment exists at that moment.
        val rokuUp = { activity.rokuFragment.requireView().findViewById<View>(R.id.up) }
        pick("RokuA"); tap(rokuUp()); pick("RokuB"); tap(rokuUp())
        // Both counts are 1 only if the second press went to RokuB; if it went to RokuA, the
        // counts would be 2 and 0.
        assertEquals(listOf(1, 1), listOf("RokuA", "RokuB").map { keys(it, "key UP") })
        tap(activity.binding.btnChannelTab)
        // RokuB declares b and c, so its list should hold 2 apps, not RokuA's single app.
        runUntil { activity.rokuHelper.value.appListAdapter?.itemCount == 2 }
        assertEquals(2, activity.rokuHelper.value.appListAdapter?.itemCount)
        tap(activity.binding.btnRemoteTab)

        // dividerTop is pressed as the LG remote's up key; the check below counts "key UP" on each
        // LG TV.
        pick("LgA", "1111"); tap(activity.lgFragment.binding.dividerTop)
        tap(activity.binding.btnChannelTab)
        runUntil { activity.lgHelper.value.channels.isNotEmpty() }
        tap(activity.binding.btnRemoteTab)
        pick("LgB", "2222"); tap(activity.lgFragment.binding.dividerTop)
        assertEquals(listOf(1, 1), listOf("LgA", "LgB").map { keys(it, "key UP") })
        tap(activity.binding.btnChannelTab)
        runUntil { activity.lgHelper.value.isBindingAvailable() }
        // LgB declares no apps, so the empty layout should show instead of LgA's channels.
        assertTrue(activity.lgHelper.value.binding.layoutEmpty.isShown)
        tap(activity.binding.btnRemoteTab)

        val samsungUp = { (activity.samsungFragment.binding as ChannelPanelBinding).up }
        // Going back to SamA after SamB checks that the last pick alone gets the key.
        pick("SamA"); pick("SamB"); pick("SamA")
        tap(samsungUp())
        runUntil { keys("SamA", "key KEY_UP") == 1 }
        assertEquals(listOf(1, 0), listOf("SamA", "SamB").map { keys(it, "key KEY_UP") })
    }

    private fun keys(tv: String, key: String) = StandInTv.named(tv)!!.commands.count { it == key }

    /** The user disconnects the TV shown (if any) and picks [name] in the device picker. */
    private fun pick(name: String, pin: String? = null) {
        // Disconnecting first makes the picker offer a plain connect on the wanted row.
        if (activity.isDeviceConnected()) activity.disconnectDevice()
        runFor(500)
        activity.binding.iconAction.performClick()
        var row: View? = null
        runUntil {
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetRouterFragment>().firstOrNull()
            // The sheet's rows live in its dialog's window, so the search starts from that decor
            // view.
            row = sheet?.dialog?.window?.decorView?.let { rowNamed(it, name) }
            row != null
        }
        row!!.performClick()
        if (pin != null) {
            // For a PIN, the text goes into inputField and labelThree is clicked to send it.
            runUntil { activity.pairingDialog?.dialog?.isShowing == true }
            val fields = activity.pairingDialog!!.pinBinding as EditTextBaseBinding
            fields.inputField.setText(pin)
            fields.labelThree.performClick()
        }
        // Matching the name, not just the connected flag, keeps the previous TV from ending the
        // wait early.
        runUntil { activity.isDeviceConnected() && activity.connectedDevice()?.friendlyName == name }
        runFor(2500)
    }

    private fun rowNamed(view: View, name: String): View? {
        if (view is TextView && view.text.toString() == name) {
            var child: View = view
            // Climbs to the RecyclerView's direct child, the clickable row; a match outside any
            // RecyclerView yields null and the search goes on.
            while (child.parent is View && child.parent !is RecyclerView) child = child.parent as View
            return if (child.parent is RecyclerView) child else null
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) rowNamed(view.getChildAt(i), name)?.let { return it }
        return null
    }

    /** A tap, apart from the last by more than the remote's double-press guard. */
    private fun tap(view: View) {
        // Advancing 400 ms first keeps this press outside the double-press guard of the one
        // before.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        view.performClick()
        runFor(1000)
    }

    private fun runUntil(seconds: Long = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        // On timeout this returns without failing, so the assertions that follow report the
        // failure.
        while (System.currentTimeMillis() < end && !done()) runFor(50)
    }

    private fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
