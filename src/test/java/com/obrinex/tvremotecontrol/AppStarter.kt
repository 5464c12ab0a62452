package com.obrinex.tvremotecontrol

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.remoteconfig.PreferencesHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command of the README (not a test of a job): starts the app in Robolectric as the
 * launcher would, lets the main looper run, prints what each screen shows and saves it as a PNG
 * in target/screens, then follows the activity that the screen starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStarter {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric does not create the manifest's providers: the host starts androidx.startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The phone is on Wi-Fi, as the TVs need (Robolectric's default network has no capabilities).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // -Drecent=<kind:name> (e.g. Roku:Den) makes that stand-in TV the last one connected, as a
        // connection stores it; with -Dopens=2 the returning user's remote screen reconnects to it.
        System.getProperty("recent")?.let {
            PreferencesHelper.preferences!!.edit().putString("SAVE_RECENT_ID_CONNECTED", it).commit()
        }
        // -Dopens=2 opens the app a second time from the launcher, with what the first open stored.
        val screens = mutableListOf<Activity>()
        for (open in 1..(System.getProperty("opens") ?: "1").toInt()) {
        screens.clear()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        println("open $open, launcher: ${intent?.component?.className}")
        for (step in 1..(System.getProperty("screens") ?: "3").toInt()) {
            val target = intent?.component?.className ?: break
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
            runFor(activity, (System.getProperty("seconds") ?: "10").toLong())
            println("screen $step: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
            printTexts(activity.window.decorView, "  ")
            save(activity.window.decorView, "open$open-screen$step-${activity.javaClass.simpleName}")
            if (!activity.isFinishing) screens += activity
            intent = shadowOf(activity).nextStartedActivity
            println("  starts: ${intent?.component?.className}")
        }
        }
        // -Dtaps=a,b,... then acts on the last screen (or its dialog), in turn, as a user would: `id`
        // taps the view of that id name, `text:Den` the view showing that text, `id=1234` types into
        // that field, `back` presses Back; each screen or dialog that follows is saved as tapN-....png.
        if (screens.isEmpty()) return
        System.getProperty("taps")?.split(',')?.forEachIndexed { n, step ->
            val activity = screens.last()
            val root = dialogOf(activity) ?: activity.window.decorView
            val name = step.substringBefore('=')
            val view = if (name.startsWith("text:")) withText(root, name.removePrefix("text:"))
                else root.findViewById(app.resources.getIdentifier(name, "id", app.packageName))
            println("tap $n: $step${if (view == null && step != "back") " (not found)" else ""}")
            when {
                step == "back" -> activity.onBackPressed()
                view == null -> Unit
                step.contains('=') -> (view as EditText).setText(step.substringAfter('='))
                view.isClickable -> view.performClick()
                else -> press(view)
            }
            runFor(activity, (System.getProperty("tapseconds") ?: "3").toLong())
            if (activity.isFinishing && screens.size > 1) {
                screens.removeAt(screens.size - 1)
                // The screen below gets the result, as when it started this one for a result.
                runCatching { shadowOf(screens.last()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
                runFor(screens.last(), (System.getProperty("tapseconds") ?: "3").toLong())
            }
            (shadowOf(activity).nextStartedActivity ?: shadowOf(screens.last()).nextStartedActivity)?.takeIf { it.component != null }?.let {
                @Suppress("UNCHECKED_CAST")
                screens += Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
                runFor(screens.last(), (System.getProperty("tapseconds") ?: "3").toLong())
            }
            val dialog = dialogOf(screens.last())
            println("  shows: ${screens.last().javaClass.name}${if (dialog != null) " and a dialog" else ""}")
            printTexts(dialog ?: screens.last().window.decorView, "  ")
            save(dialog ?: screens.last().window.decorView, "tap$n-${name.replace(':', '_')}")
        }
    }

    /** The window of the newest dialog that [activity] shows, if any. */
    private fun dialogOf(activity: Activity): View? = ShadowDialog.getShownDialogs().lastOrNull {
        var context = it.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        it.isShowing && context === activity
    }?.window?.decorView

    /** The clickable view that shows [text]: the text itself, the row around it, or the icon beside it. */
    private fun withText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) {
            var v: View = view
            while (!v.isClickable && v.parent is View) v = v.parent as View
            val parent = view.parent as ViewGroup
            val beside = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { it.isClickable }
            return if (v.isClickable) v else beside ?: view
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** A finger down and up, for a view that acts on touch rather than on click. */
    private fun press(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /**
     * Lets the main looper run while real time passes (the app's coroutines tick on IO threads
     * and post back to the main thread), until the screen starts another or the time is up.
     */
    private fun runFor(activity: Activity, seconds: Long) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("$indent\"${view.text}\"")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }

    private fun save(root: View, name: String) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }
}
