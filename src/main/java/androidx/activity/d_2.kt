package androidx.activity

import analytics.PlayerEventCollector
import analytics.PlayerEventInvocation
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.emoji2.text.g_2
import androidx.fragment.app.g0_2
import androidx.fragment.app.x_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.c0_2
import androidx.media3.ui.LegacyPlayerControlView
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.common.streaming.UDPStreaming
import com.connectsdk.service.webos.lgcast.common.utils.Logger
import com.obrinex.ads.banner.EcoBannerAdView
import com.obrinex.ads.bannercollapsible.CollapseRoundedView
import com.obrinex.ads.interstitial.EcoInterstitialAdActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import common.AdListener
import completion.CompletionHandler
import databinding.FragmentLoadingBinding
import invalidation.InvalidationClient
import java.util.Arrays
import kotlin.jvm.internal.Ref
import loading.LoadingCompleteTask
import loading.LoadingFragment
import metadata.MetadataReader
import playback.PlaybackScheduler
import app.broadcast.ConnectionListener
import task.CancellableJob
import typeface.TypefaceCreator
import typeface.TypefaceFileUtil

/** Runs one of several deferred actions on [b], chosen by [a_5]. */
class d_2(
    @JvmField val b: Any,
    @JvmField val a_5: Int
) : Runnable {

    /**
     * Branch is chosen by a_5; any value not listed reaches WorkInitializer. b must have the type
     * its branch casts to, or a ClassCastException is thrown.
     */
    override fun run() {
        when (a_5) {
            0 -> (b as ComponentActivity).invalidateMenu()
            1 -> (b as Toolbar).collapseActionView()
            2 -> {
                val progress = b as ContentLoadingProgressBar
                System.currentTimeMillis()
                progress.visibility = View.VISIBLE
            }
            3 -> {
                val grc = b as g_2.b_2
                // Returns early when no callback is set, since there would be no one to report the
                // result or failure to.
                synchronized(grc.d) {
                    if (grc.h == null) {
                        return
                    }
                }
                try {
                    val result = grc.d()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        // Only takes the lock; no further work for this result code.
                        synchronized(grc.d) {
                        }
                    }
                    // Every nonzero code, including 2, ends here and is reported through the
                    // callback's a in the catch below.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo: androidx.emoji2.text.h_2
                    try {
                        // Sections are nested; each finally ends exactly one, so tracing stays
                        // balanced even when loading throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceCreator.impl.createFromFontInfo(grc.a, arrayOf(result), 0)
                        val buffer = TypefaceFileUtil.mmap(grc.a, result.uri)
                        // Both the typeface and the mapped buffer are required; either missing
                        // goes to the catch.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            metadataRepo = androidx.emoji2.text.h_2(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // Fetching and parsing run outside the lock, so the callback is read again
                    // under it and may now be null.
                    synchronized(grc.d) {
                        val initCallback = grc.h
                        initCallback?.b(metadataRepo)
                    }
                    // grc.b() runs after both success and failure.
                    grc.b()
                } catch (t: Throwable) {
                    synchronized(grc.d) {
                        val initCallback = grc.h
                        initCallback?.a(t)
                    }
                    grc.b()
                }
            }
            4 -> {
                val source = b as Ref.ObjectRef<*>
                // When element is null, nothing is invoked.
                val seekCancelLambda = source.element as Function0<*>?
                seekCancelLambda?.invoke()
            }
            5 -> g0_2.c(4, b as ArrayList<View>)
            6 -> {
                for (listener in (b as x_2).n) {
                    // Each listener is only checked for null.
                    listener.javaClass
                }
            }
            7 -> {
                val processLifecycleOwner = b as c0_2
                // ON_PAUSE is sent only when b is zero. ON_STOP also needs c, so it never goes out
                // before a pause has been marked.
                if (processLifecycleOwner.b == 0) {
                    processLifecycleOwner.c = true
                    processLifecycleOwner.g.f(Lifecycle.Event.ON_PAUSE)
                }
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    processLifecycleOwner.g.f(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.d = true
                }
            }
            8 -> {
                val eventCollector = b as PlayerEventCollector
                val eventTime = eventCollector.generateCurrentEventTime()
                // The event is sent before listeners are released, so they still receive it.
                eventCollector.sendEvent(eventTime, 1028, PlayerEventInvocation(eventTime, 0))
                eventCollector.listeners.release()
            }
            9 -> (b as CompletionHandler).complete(null)
            10 -> (b as LegacyPlayerControlView).g()
            11 -> (b as PlaybackScheduler.Task).execute()
            12 -> {
                a()
            }
            // This action always fails.
            13 -> throw NullPointerException()
            14 -> androidx.work.impl.background.systemalarm.c_2.d(b as androidx.work.impl.background.systemalarm.c_2)
            15 -> (b as CancellableJob).cancel(null)
            16 -> ConnectionManager.e(b as ConnectionManager)
            17 -> UDPStreaming.a(b as UDPStreaming)
            18 -> Logger.a(b as String)
            19 -> {
                val adView = b as EcoBannerAdView
                AdListener.openUrl(adView.context, "https://policy.adsvendor.example/inhouse-ads")
            }
            20 -> {
                val view = b as CollapseRoundedView
                view.updateShape()
                view.invalidate()
            }
            21 -> {
                val activity = b as EcoInterstitialAdActivity
                // Posting to the main looper means o_2 action 20 runs on the main thread, whatever
                // thread this runs on.
                Handler(Looper.getMainLooper()).post(o_2(activity, 20))
            }
            22 -> {
                val callback = b as Function0<*>
                callback()
            }
            23 -> {
                val activity = b as ConnectSuccessPaywallActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            24 -> {
                val activity = b as HowTrialPaywallActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            25 -> {
                val listener = b as ConnectionListener
                val activity = listener.hostActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            26 -> {
                val fragment = b as LoadingFragment
                // Skipped when the fragment is detached or its binding is cleared. The binding!!
                // reads below depend on this check.
                if (fragment.isAdded && fragment.binding != null) {
                    val loadingBinding = fragment.binding!! as FragmentLoadingBinding
                    // getDimensionPixelSize returns whole pixels, rounded to an int.
                    val radiusDp = fragment.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._30sdp).toFloat()
                    loadingBinding.progressButton.setButtonRadius(radiusDp)

                    val loadingBinding2 = fragment.binding!! as FragmentLoadingBinding
                    loadingBinding2.progressButton.setProgress(1f)

                    val loadingBinding3 = fragment.binding!! as FragmentLoadingBinding
                    loadingBinding3.progressButton.invalidate()

                    // Posted after the bar is set to full and invalidated, so completion runs on a
                    // later message.
                    fragment.rootView().post(LoadingCompleteTask(fragment))
                }
            }
            else -> WorkInitializer.b(b as WorkInitializer)
        }
    }

    /** Removes the client's observer and resyncs triggers when a table loses its last observer. */
    private fun a() {
        // When the observer was not registered, the map remove returns null and nothing else
        // happens.
        val processor = b as InvalidationClient
        val tracker = processor.tracker
        val observer = processor.observer
        val wrapper = synchronized(tracker.observerMap) {
            tracker.observerMap.remove(observer)
        }
        if (wrapper != null) {
            val table = tracker.tableCounts
            val tableIds = wrapper.tableIds
            // The ids are copied before the counts lock is taken and iterated under it.
            val copiedIds = Arrays.copyOf(tableIds, tableIds.size)
            var needTrigger = false
            synchronized(table) {
                for (tableId in copiedIds) {
                    val count = table.counts[tableId]
                    table.counts[tableId] = count - 1
                    // A previous count of 1 means the table has now lost its last observer. For
                    // example, 1 becomes 0 and a sync is flagged.
                    if (count == 1L) {
                        table.needsSync = true
                        needTrigger = true
                    }
                }
            }
            // Triggers are synced outside the counts lock.
            if (needTrigger) {
                val platform = tracker.database
                val db = platform.sqliteDatabase
                // When the database is closed, no sync runs here and needsSync stays set.
                if (db != null && db.isOpen()) {
                    tracker.syncTriggers(platform.getOpenHelper().getWritableDatabase())
                }
            }
        }
    }
}
