/*
 * Drives the remote screen under Robolectric against StandInTv objects built from a
 * system-property setting, and checks the commands each TV records, in order. Each test sets the
 * setting, builds the activity and picks the TV from the device sheet. It then types a PIN,
 * presses keys or opens tabs through real views and touch events. The TV answers on its own
 * threads, so every wait goes through runUntil or runFor, which pump the main looper while real
 * time passes. Before each test, startApp resets the preferences, the network state and the
 * LazyUtils fields.
 */
package remote.firetv

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.iap.paywall.PaywallBlockFeatureDialog
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.R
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import router.BottomSheetRouterFragment
import ui.dialog.ErrorDialog
import ui.dialog.InputDialog
import java.util.concurrent.TimeUnit

/** The Fire TV remote against the stand-in Fire TV: PIN pairing, keys and text, and its apps. */
@RunWith(RobolectricTestRunner::class)
class FireTvRemoteTest {
    /** Loopback addresses of this run's stand-in TVs (another worktree's run may use the same ports). */
    private val net = (10..250).random()


    @Before
    fun startApp() {
        // Creates the androidx startup provider under the app's authority, so its initializers run
        // before any activity is built in the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obrinex.tvremotecontrol.androidx-startup")
        // The phone is on the TV's Wi-Fi.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Builds capabilities with a Wi-Fi transport and internet capability and attaches them to
        // the active network, so connectivity queries from the app see that network.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        // A returning user with no TV yet, as the splash leaves it; no Fire TV session in this process.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 2).commit()
        LazyUtils.isConnected = false
        LazyUtils.isAuthenticated = false
        LazyUtils.token = ""
    }

    @Test
    fun pinOnceWrongThenRightThenKeysAndText() {
        // The fields are split by '|': name, kind, a loopback address, two empty fields and last
        // the PIN that the test later sees verified; with net = 37 the address is 127.37.0.31.
        System.setProperty(StandInTv.TVS_PROPERTY, "Attic|Fire TV|127.$net.0.31|||4321")
        // single() fails the test unless the setting yields exactly one TV.
        val tv = StandInTv.fromSetting().single()
        val activity = remoteScreen()
        connectFromPicker(activity, "Attic")

        // The first attempt is wrong on purpose: the TV records it, and the ErrorDialog that
        // follows is closed with its yes button before the second attempt.
        enterPin(activity, "1111")
        runUntil { (ShadowDialog.getLatestDialog() as? ErrorDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_yes).performClick()
        // The user slips after the first digit and takes the slip back with the delete key.
        enterPin(activity, "4321", slip = '9')
        // A non-empty token under LASTEST_TOKEN_FIRETV is taken as the sign that pairing
        // succeeded; startApp cleared it, so an old value cannot pass this wait.
        runUntil { PreferencesHelper.preferences!!.getString("LASTEST_TOKEN_FIRETV", "")!!.isNotEmpty() }

        val ui = activity.fireFragment.binding
        // The D-pad and OK buttons take performClick, while home, play/pause and keyboard go
        // through press, because those buttons react to touch events.
        ui.btnDpadUp.performClick()
        runUntil { tv.commands.contains("key dpad_up") }
        ui.btnOk.performClick()
        runUntil { tv.commands.contains("key select") }
        press(ui.btnHome)
        press(ui.btnPlayPause)
        press(ui.btnKeyBoard)
        runUntil { (ShadowDialog.getLatestDialog() as? InputDialog)?.isShowing == true }
        // Setting the text is enough here: no send button is pressed, yet the TV is expected to
        // record the whole string as one text command.
        editText(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText("abc")
        runUntil { tv.commands.contains("text abc") }

        // The TV must record exactly these two PIN commands, in this order; the slip digit and the
        // delete never reach it as a PIN.
        assertEquals(listOf("PIN 1111 wrong", "PIN 4321 verified"), tv.commands.filter { it.startsWith("PIN ") })
        // The regex keeps only key, media and text commands, and play/pause is expected to arrive
        // as media play.
        assertEquals(listOf("key dpad_up", "key select", "key home", "media play", "text abc"),
            tv.commands.filter { it.matches(Regex("(key|media|text) .*")) })
    }

    @Test
    fun appsTabListsTheTvsAppsAndOpensOne() {
        System.setProperty(StandInTv.TVS_PROPERTY, "Loft|Fire TV|127.$net.0.32|||2468")
        val tv = StandInTv.fromSetting().single()
        val activity = remoteScreen()
        connectFromPicker(activity, "Loft")
        enterPin(activity, "2468")
        runUntil { PreferencesHelper.preferences!!.getString("LASTEST_TOKEN_FIRETV", "")!!.isNotEmpty() }

        activity.binding.btnChannelTab.performClick()
        // The list shows the TV's apps in its order (Netflix, Prime Video, YouTube): the user taps YouTube.
        var youTube: View? = null
        runUntil {
            // The binding is read only once it is available; until the list is laid out,
            // findViewHolderForAdapterPosition returns null and the loop tries again.
            val apps = activity.fireDialogFragment.takeIf { it.isBindingAvailable() }?.binding?.recyclerChannelFireTv
            apps?.scrollToPosition(2) // below the ad slot's banner the third row is scrolled to
            youTube = apps?.findViewHolderForAdapterPosition(2)?.itemView
            youTube != null
        }
        // Three rows, one for each app the TV answered to list apps.
        assertEquals(3, activity.fireDialogFragment.binding.recyclerChannelFireTv.adapter!!.itemCount)
        assertTrue(tv.commands.contains("list apps"))
        press(youTube!!)
        runUntil { tv.commands.any { it.startsWith("open app ") } }
        assertTrue(tv.commands.contains("open app com.google.android.youtube.tv"))
    }

    @Test
    fun keyboardOpensTheFeaturePaywallForAnUnpaidUserWithoutThePlan() {
        // With the plan flag false, the keyboard button is expected to open the paywall instead of
        // the input dialog.
        PreferencesHelper.preferences!!.edit().putBoolean("PREFS_IAA_IAP_PLAN", false).commit()
        // This entry has only three fields and the test types no PIN; it waits only for the
        // remote's binding.
        System.setProperty(StandInTv.TVS_PROPERTY, "Porch|Fire TV|127.$net.0.33")
        val activity = remoteScreen()
        connectFromPicker(activity, "Porch")
        runUntil { activity.fireFragment.isBindingAvailable() }
        press(activity.fireFragment.binding.btnKeyBoard)
        // Scans every shown dialog, not only the latest, for a paywall dialog that is showing.
        runUntil { ShadowDialog.getShownDialogs().any { it is PaywallBlockFeatureDialog && it.isShowing } }
    }

    private fun remoteScreen(): RemoteControlActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RemoteControlActivity::class.java)
            .putExtra("EXTRA_BRAND", "SAMSUNG_TV").putExtra("IS_OPEN_FROM_SPLASH", true)
        // setup() takes the activity through create, start and resume until it is visible; runFor
        // then lets half a second of posted work run.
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
            item = sheet?.dialog?.window?.decorView?.let { rowNamed(it, name) }
            item != null
        }
        item!!.performClick()
        // Returns only once the activity reports the device connected, which the PIN and key steps
        // rely on.
        runUntil { activity.isDeviceConnected() }
    }

    /** The PIN sheet the remote shows: the user types the PIN the TV shows (a [slip] after its first digit, deleted) and sends it. */
    private fun enterPin(activity: RemoteControlActivity, pin: String, slip: Char? = null) {
        var sheet: PinBottomSheetFragment? = null
        runUntil {
            // The PIN sheet is a child fragment, so the search looks one level down in each top
            // fragment's child manager. It accepts only a sheet that is added and has a view.
            sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<PinBottomSheetFragment>().firstOrNull { it.isAdded && it.view != null }
            sheet != null
        }
        val keys = sheet!!.binding
        val digits = listOf(keys.tvNumber0, keys.tvNumber1, keys.tvNumber2, keys.tvNumber3, keys.tvNumber4,
            keys.tvNumber5, keys.tvNumber6, keys.tvNumber7, keys.tvNumber8, keys.tvNumber9)
        for ((n, digit) in pin.withIndex()) {
            // A char minus '0' gives the digit's index: for '4' it is digits[4], tvNumber4. A
            // non-digit character gives an index outside 0..9 and throws.
            digits[digit - '0'].performClick()
            if (n == 0 && slip != null) {
                // With pin 4321 and slip '9': '4' fills tvPin1, '9' lands in tvPin2, delete clears
                // tvPin2, and tvPin1 keeps "4".
                digits[slip - '0'].performClick()
                assertEquals(slip.toString(), keys.tvPin2.text.toString())
                keys.btnDelete.performClick()
                assertEquals(listOf(pin.take(1), ""), listOf(keys.tvPin1.text.toString(), keys.tvPin2.text.toString()))
            }
        }
        keys.tvSend.performClick()
        runFor(300)
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    private fun rowNamed(view: View, name: String): View? {
        if (view is TextView && view.text.toString() == name) {
            var child: View = view
            // Climbs from the label to the ancestor whose parent is the RecyclerView, which is the
            // row's item view; a matching label outside any RecyclerView gives null.
            while (child.parent is View && child.parent !is RecyclerView) child = child.parent as View
            return if (child.parent is RecyclerView) child else null
        }
        // A null from one child lets the search go on to the next, so a same-named label outside
        // the list does not end it.
        if (view is ViewGroup) for (i in 0 until view.childCount) rowNamed(view.getChildAt(i), name)?.let { return it }
        return null
    }

    /** A finger on a touch-listened button: down, then up; then the press's throttle passes. */
    private fun press(view: View) {
        val time = SystemClock.uptimeMillis()
        // Both events share the down time; the up comes 50 ms later at the same point (5, 5)
        // inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        runFor(500)
    }

    private fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Each pass runs 50 ms of looper time and then sleeps 20 ms of real time, so the TV's
            // threads get time to answer.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Runs the main looper while real time passes (the TV answers on its own threads). */
    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // After 15 s of real time, check throws IllegalStateException listing every TV's
            // recorded commands, which shows how far the exchange got.
            check(System.currentTimeMillis() < end) { "timed out; the TVs recorded ${StandInTv.all().map { it.commands }}" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
