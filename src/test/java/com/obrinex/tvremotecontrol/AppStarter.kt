package com.obrinex.tvremotecontrol

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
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
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.time.DayOfWeek
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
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
        // -Dweekday=Monday: the phone's clock shows that day of this week (a zone whose offset puts it there).
        System.getProperty("weekday")?.let { day ->
            val wanted = DayOfWeek.valueOf(day.uppercase()).value % 7 + 1
            TimeZone.setDefault((0..6).map { SimpleTimeZone(-it * 86_400_000, "day-$it") }
                .first { Calendar.getInstance(it)[Calendar.DAY_OF_WEEK] == wanted })
        }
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
        val opens = (System.getProperty("opens") ?: "1").toInt()
        for (open in 1..opens) {
        screens.clear()
        // -Dshortcut: the last open is from the launcher's app shortcut (its static shortcut's intent).
        var intent: Intent? = if (System.getProperty("shortcut") != null && open == opens) shortcutIntent(app)
            else app.packageManager.getLaunchIntentForPackage(app.packageName)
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
            val host = step == "back" || step == "notification" || step.startsWith("work:")
            println("tap $n: $step${if (view == null && !host) " (not found)" else ""}")
            var notified: Intent? = null
            when {
                step == "back" -> activity.onBackPressed()
                // The user taps the newest notification: its content intent opens its screen.
                step == "notification" -> notified = shadowOf(app.getSystemService(NotificationManager::class.java))
                    .allNotifications.maxByOrNull { it.`when` }?.let { shadowOf(it.contentIntent).savedIntent }
                step.startsWith("work:") -> runWork(app, step.removePrefix("work:"))
                view == null -> Unit
                step.contains('=') -> (view as EditText).setText(step.substringAfter('='))
                view.isClickable -> view.performClick()
                else -> press(root, view)
            }
            runFor(activity, (System.getProperty("tapseconds") ?: "3").toLong())
            if (activity.isFinishing && screens.size > 1) {
                screens.removeAt(screens.size - 1)
                // The screen below gets the result, as when it started this one for a result.
                runCatching { shadowOf(screens.last()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
                runFor(screens.last(), (System.getProperty("tapseconds") ?: "3").toLong())
            }
            (notified ?: shadowOf(activity).nextStartedActivity ?: shadowOf(screens.last()).nextStartedActivity)?.takeIf { it.component != null }?.let {
                @Suppress("UNCHECKED_CAST")
                val next = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it)
                // Started over a screen of the same task, it is not the task's root (Robolectric says it is by default).
                shadowOf(next.get()).setIsTaskRoot(screens.isEmpty())
                screens += next.setup().get()
                runFor(screens.last(), (System.getProperty("tapseconds") ?: "3").toLong())
            }
            val dialog = dialogOf(screens.last())
            println("  shows: ${screens.last().javaClass.name}${if (dialog != null) " and a dialog" else ""}")
            printTexts(dialog ?: screens.last().window.decorView, "  ")
            save(dialog ?: screens.last().window.decorView, "tap$n-${name.replace(':', '_')}")
        }
    }

    /**
     * `work:<Worker>`: the host runs each enqueued request of that worker class now, as the system's
     * job scheduler does once it is due (WorkManager takes Robolectric's process for a secondary one
     * and leaves its work to that scheduler, which runs nothing here); -Dweekday=Monday sets the day
     * that the worker sees.
     */
    private fun runWork(app: Application, worker: String) {
        val query = WorkQuery.Builder.fromStates(listOf(WorkInfo.State.ENQUEUED)).build()
        WorkManager.getInstance(app).getWorkInfos(query).get().flatMap { it.tags }.filter { it.endsWith(".$worker") }.distinct().forEach {
            val executor = Executors.newSingleThreadExecutor()
            val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
                0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
                { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
            val result = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, it, parameters)!!.startWork().get()
            println("  ran $it: $result")
        }
    }

    /** The intent of the static shortcut that the launcher activity's meta-data names. */
    private fun shortcutIntent(app: Application): Intent? {
        val start = app.packageManager.getActivityInfo(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!, PackageManager.GET_META_DATA)
        val xml = app.resources.getXml(start.metaData.getInt("android.app.shortcuts"))
        val ns = "http://schemas.android.com/apk/res/android"
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType == XmlPullParser.START_TAG && xml.name == "intent") {
                return Intent(xml.getAttributeValue(ns, "action")).setData(Uri.parse(xml.getAttributeValue(ns, "data")))
                    .setClassName(xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"))
            }
        }
        return null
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

    /**
     * A finger down and up, for a view that acts on touch rather than on click: on the screen at the
     * middle of [view] where it shows (so the row around it gets the touch too), else on the view.
     */
    private fun press(root: View, view: View) {
        val now = SystemClock.uptimeMillis()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val shown = view.getGlobalVisibleRect(Rect())
        val x = if (shown) at[0] + view.width / 2f else 1f
        val y = if (shown) at[1] + view.height / 2f else 1f
        val target = if (shown) root else view
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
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
