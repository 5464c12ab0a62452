package app.remote.ui

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.startup.InitializationProvider
import app.binding.EditTextBaseBinding
import app.remoteconfig.ClickLimiter
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * The LG remote: the remote screen as the splash opens it, a stand-in webOS TV from the setting
 * paired with the PIN it shows, then its keys and its apps.
 */
@RunWith(RobolectricTestRunner::class)
class LgRemoteTest {

    @Test
    fun keysReachThePairedWebOsTvInOrder() {
        val (activity, tv) = openPaired("Living Room|webOS|127.0.0.1|||4321")
        assertEquals(listOf("connect", "show PIN 4321", "pairing key 4321", "ready"), tv.commands)
        val lg = activity.lgFragment
        assertTrue(lg.isVisible)
        val b = lg.binding
        click(b.dividerTop) // up
        click(b.dividerMiddle) // OK
        press(b.iconSixth) // volume down
        press(b.iconEighth) // play
        click(b.dividerB) // the number pad
        press(b.iconNineteenth) // 3
        click(b.dividerA) // the touch pad
        swipe(b.iconThirteenth, 200f)
        assertEquals(listOf("key UP", "key ENTER", "key VOLUME_DOWN", "media PLAY", "button 3", "key RIGHT"),
            tv.commands.drop(4))
    }

    @Test
    fun channelTabListsTheTvAppsAndLaunchesTheTappedOne() {
        // The TV serves its app icons on a port of its own, free of other runs on this machine.
        val (activity, tv) = openPaired("Bedroom|webOS|127.0.0.1|${Random.nextInt(20000, 60000)}|netflix=Netflix,com.webos.app.livetv=Live TV=system,youtube=YouTube|1111")
        click(activity.binding.btnChannelTab)
        val channels = activity.lgHelper.value
        waitFor { channels.channels.size == 5 }
        assertTrue(channels.isVisible)
        // The TV's own apps first (InstalledAppComparator), each group after a header (null).
        assertEquals(listOf(null, "Netflix", "YouTube", null, "Live TV"), channels.channels.map { it?.name })
        val list = channels.binding.recyclerChannel
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // A tap on YouTube: an unpaid user's first use shows an ad first, then the app launches.
        press(list.findViewHolderForAdapterPosition(2)!!.itemView)
        waitFor { tv.commands.last().startsWith("launchApp") }
        assertEquals("launchApp youtube", tv.commands.last())
        assertEquals(1, PreferencesHelper.preferences!!.getInt("PREFS_COUNT_TIME_USE_CHANNEL", 0))
        assertTrue(activity.lgFragment.isVisible)
    }

    @Test
    fun netcastChannelTabShowsTheEmptyState() {
        // A Netcast TV offers no webOS app list: the tab shows its empty state, no loading row.
        val (activity, _) = openPaired("Study|Netcast|127.0.0.1|8080||2222")
        click(activity.binding.btnChannelTab)
        val channels = activity.lgHelper.value
        waitFor { channels.isVisible }
        assertEquals(View.VISIBLE, channels.binding.layoutEmpty.visibility)
        assertEquals(View.GONE, channels.binding.layoutLoading.visibility)
    }

    /** The remote screen as the splash opens it on a second open, connected to the one TV listed. */
    private fun openPaired(setting: String): Pair<RemoteControlActivity, StandInTv> {
        System.setProperty(StandInTv.TVS_PROPERTY, setting)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // A second open on the ads plan (remote config's IAP_IAA_Plan), unpaid.
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1).commit()
        // A new process starts with no free clicks used (the sandbox keeps objects between tests).
        ClickLimiter.clickCount = 1
        val intent = Intent(app, RemoteControlActivity::class.java).putExtra("EXTRA_BRAND", "SAMSUNG_TV")
            .putExtra("IS_OPEN_FROM_SPLASH", true)
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        run(1000)
        val tv = StandInTv.fromSetting().single()
        tv.commands.clear()
        activity.connectDevice(tv.device)
        waitFor { activity.pairingDialog?.dialog?.isShowing == true }
        // The TV shows its PIN; the user types it into the app's PIN dialog.
        val pin = activity.pairingDialog!!
        assertTrue(pin.dialog!!.isShowing)
        val fields = pin.pinBinding as EditTextBaseBinding
        fields.inputField.setText(setting.substringAfterLast('|'))
        fields.labelThree.performClick()
        waitFor { activity.lgFragment.isVisible }
        run(500)
        return activity to tv
    }

    /** Runs the main looper while real time passes, until done() or 10 s are up. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) run(100)
    }

    private fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Presses are apart more than the remote's 350 ms double-press guard. */
    private fun pause() = ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)

    private fun click(view: View) {
        pause()
        view.performClick()
        run(500)
    }

    private fun press(view: View) {
        pause()
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        run(500)
    }

    private fun swipe(view: View, dx: Float) {
        pause()
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100f + dx / 2, 105f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100f + dx, 110f, 0))
        run(500)
    }
}
