package com.obrinex.tvremotecontrol

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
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
        for (open in 1..(System.getProperty("opens") ?: "1").toInt()) {
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        println("open $open, launcher: ${intent?.component?.className}")
        for (step in 1..(System.getProperty("screens") ?: "3").toInt()) {
            val target = intent?.component?.className ?: break
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
            runFor(activity, (System.getProperty("seconds") ?: "10").toLong())
            println("screen $step: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
            printTexts(activity.window.decorView, "  ")
            save(activity, "open$open-screen$step-${activity.javaClass.simpleName}")
            intent = shadowOf(activity).nextStartedActivity
            println("  starts: ${intent?.component?.className}")
        }
        }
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

    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }
}
