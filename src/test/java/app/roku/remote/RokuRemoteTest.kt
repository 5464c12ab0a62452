package app.roku.remote

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.startup.InitializationProvider
import app.remote.dialog.RokuUpdateDialog
import app.remoteconfig.ClickLimiter
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * The Roku remote: the remote screen as the splash opens it, connected to a stand-in Roku from the
 * setting, then its keys, its keyboard and its channels.
 */
@RunWith(RobolectricTestRunner::class)
class RokuRemoteTest {

    @Test
    fun keysReachTheRokuInOrder() {
        val (activity, tv) = openConnected("Den|Roku|127.0.0.81")
        val roku = activity.rokuFragment
        assertTrue(roku.isVisible)
        // The Roku update notice shows once the remote opens (its flag was never cleared).
        assertTrue(ShadowDialog.getLatestDialog() is RokuUpdateDialog)
        val b = roku.binding
        click(b.up)
        click(b.ok)
        press(b.icVolumeUp)
        press(b.mute)
        press(b.icRev)
        press(b.search)
        click(b.icNumber)
        press(b.nb7)
        click(b.icTouch)
        swipe(b.imgTouch, 200f)
        // The Roku touch pad sends a swipe to the right as LEFT (its gesture listener, as it logs it).
        assertEquals(listOf("key UP", "key OK", "key VOLUME_UP", "key MUTE", "key REVERSE", "key SEARCH", "text 7",
            "key LEFT"), tv.commands)
    }

    @Test
    fun keyboardIsForPaidUsers() {
        val (activity, tv) = openConnected("Study|Roku|127.0.0.82")
        val roku = activity.rokuFragment
        // Unpaid: the keyboard opens the purchase screen and sends nothing.
        press(roku.binding.input)
        assertEquals(BillActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(roku.dialog!!.isShowing)
        // Paid (as a purchase saves it): the keyboard types on the TV.
        PreferencesHelper.preferences!!.edit().putBoolean("PREFS_PURCHASED", true).commit()
        press(roku.binding.input)
        assertTrue(roku.dialog!!.isShowing)
        val field = editText(roku.dialog!!.window!!.decorView)!!
        field.setText("hi")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        run(300)
        assertEquals(listOf("text hi", "text DELETE"), tv.commands.take(2))
        // Private listening, also for paid users: the TV streams to the phone, then stops.
        roku.dialog!!.dismiss()
        press(roku.binding.privateListening)
        press(roku.binding.privateListening)
        assertEquals(listOf("private listening start", "private listening stop"), tv.commands.drop(2))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun channelTabListsTheRokuAppsAndLaunchesOne() {
        // The Roku serves its icons on its fixed port 8060: an address of its own on loopback, so
        // another run on this machine does not hold it.
        val address = "127.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}.${Random.nextInt(2, 255)}"
        val (activity, tv) = openConnected("Kitchen|Roku|$address|8060|12=Netflix,837=YouTube,2285=Hulu")
        click(activity.binding.btnChannelTab)
        val channels = activity.rokuHelper.value
        waitFor { channels.appListAdapter?.itemCount == 3 }
        assertTrue(channels.isVisible)
        // The app list, then each app's icon from the TV's port 8060, one card each.
        assertEquals(listOf("getAppList", "icon 12", "icon 837", "icon 2285"), tv.commands)
        assertEquals(3, channels.appListAdapter!!.itemCount)
        val list = channels.binding.rcl
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // A tap on YouTube: an unpaid user's first use shows an ad first, then its store page opens.
        press(list.findViewHolderForAdapterPosition(1)!!.itemView)
        waitFor { tv.commands.last().startsWith("launchAppStore") }
        assertEquals("launchAppStore 837", tv.commands.last())
        assertTrue(activity.rokuFragment.isVisible)
    }

    /** The remote screen as the splash opens it on a second open, connected to the one TV listed. */
    private fun openConnected(setting: String): Pair<RemoteControlActivity, StandInTv> {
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
        waitFor { activity.rokuFragment.isVisible }
        run(500)
        // Connected at once (a Roku asks for no PIN); the congrats image follows.
        assertEquals(listOf("connect", "ready"), tv.commands.take(2))
        tv.commands.clear()
        shadowOf(activity).nextStartedActivity // the connect-success paywall, if it opened
        return activity to tv
    }

    private fun editText(view: View): android.widget.EditText? = when (view) {
        is android.widget.EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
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
