package app.remote.ui

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.binding.EditTextBaseBinding
import app.remoteconfig.PreferencesHelper
import com.connectsdk.device.StandInTv
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import router.BottomSheetRouterFragment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LgRemoteTest {

    private fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun explore() {
        System.setProperty(StandInTv.TVS_PROPERTY, "Living Room|webOS|127.0.0.1|38081|netflix=Netflix,com.webos.app.livetv=Live TV=system,youtube=YouTube|4321")
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        PreferencesHelper.preferences!!.edit().clear().putBoolean("FIST_OPEN", false)
            .putInt("COUNT_TIME_OPEN_APP", 1).putBoolean("PREFS_IAA_IAP_PLAN", true).commit()
        val intent = Intent(app, RemoteControlActivity::class.java).putExtra("EXTRA_BRAND", "SAMSUNG_TV")
            .putExtra("IS_OPEN_FROM_SPLASH", true)
        val activity = Robolectric.buildActivity(RemoteControlActivity::class.java, intent).setup().get()
        run(2000)
        println("fragments: " + activity.supportFragmentManager.fragments)
        val tv = StandInTv.fromSetting().first { it.name == "Living Room" }
        activity.connectDevice(tv.device)
        run(1000)
        val pin = activity.pairingDialog
        println("pin dialog " + pin + " " + pin?.dialog?.isShowing)
        val b = pin!!.a as EditTextBaseBinding
        b.inputField.setText("4321")
        b.labelThree.performClick()
        run(3000)
        println("fragments: " + activity.supportFragmentManager.fragments)
        val lg = activity.lgFragment
        println("lg added " + lg.isAdded + " visible " + lg.isVisible + " key " + lg.keyControl)
        fun press(v: View) {
            val t = android.os.SystemClock.uptimeMillis()
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
            run(500)
        }
        lg.binding.dividerTop.performClick(); run(500)
        lg.binding.dividerMiddle.performClick(); run(500)
        press(lg.binding.iconSixth)
        press(lg.binding.iconEighth)
        lg.binding.dividerB.performClick(); run(300)
        press(lg.binding.iconNineteenth)
        lg.binding.dividerA.performClick(); run(300)
        val pad = lg.binding.iconThirteenth
        val t = android.os.SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200f, 110f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300f, 120f, 0))
        run(500)
        println("TV: " + StandInTv.named("Living Room")!!.commands)
    }
}
