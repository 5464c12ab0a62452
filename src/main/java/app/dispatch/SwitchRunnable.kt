/*
 * Runs the action selected by kind on whatever thread or executor receives it, casting target and
 * argument to the types that branch needs. The later kinds do the concrete work: they forward to
 * connection, streaming and input-event helpers, open ad links, fill an app list, and by default
 * pass a Supplier and a Runnable to Callables.b. A kind paired with fields of the wrong type fails
 * with ClassCastException inside run, on the executing thread.
 */
package app.dispatch

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.common.streaming.RTPStreaming
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher
import com.obrinex.ads.banner.EcoBannerAdView
import com.obrinex.ads.interstitial.EcoInterstitialAdActivity
import com.obrinex.ads.listapplite.EcoListAppLiteView
import com.obrinex.ads.rewardinterstitial.EcoRewardInterstitialActivity
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables

import ads.listing.ListAppLiteAd
import ads.offline.OfflineAd

import android.view.MotionEvent

import java.util.concurrent.CountDownLatch

/**
 * The constructor takes kind first, then target and argument, unlike the sibling runnables, which
 * take target first.
 */
class SwitchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val unit = argument as l1.t_2
                try {
                    synchronized(unit) {}
                    try {
                        throw NullPointerException()
                    } finally {
                        // Runs whether or not the try block throws, so unit.a(true) is called
                        // before any exception leaves this branch.
                        unit.a(true)
                    }
                } catch (e: l1.c_2) {
                    // An l1.c_2 is logged and then rethrown wrapped in RuntimeException, so the
                    // failure still propagates out of run.
                    i1.h_2.b("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            1 -> {
                throw NullPointerException()
            }

            2 -> {
                i1.m_2.a
                throw NullPointerException()
            }

            3 -> {
                i1.m_2.a
                throw NullPointerException()
            }

            4 -> {
                i1.m_2.a
                throw NullPointerException()
            }

            5 -> {
                n1.d_2.b
                throw NullPointerException()
            }

            6 -> {
                android.support.v4.media.a_2.w(target)
                r1.a_2.a
                throw NullPointerException()
            }

            7 -> {
                synchronized(argument!!) {}
                i1.m_2.a
                throw NullPointerException()
            }

            8 -> {
                i1.m_2.a
                throw NullPointerException()
            }

            9 -> {
                throw NullPointerException()
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as List<h3.a_2>
                val event = argument as j3.g_2
                // Calls each listener in list order with the event's e field; an empty list does
                // nothing.
                self.forEach { it.a(event.e) }
            }

            11 -> {
                // Kinds 11 to 13 forward the argument to a static helper of the target's class, as
                // a String, a latch and a touch event respectively.
                ConnectionManager.o(target as ConnectionManager, argument as String)
            }

            12 -> {
                RTPStreaming.a(target as RTPStreaming, argument as CountDownLatch)
            }

            13 -> {
                UibcAppEventDispatcher.b(target as UibcAppEventDispatcher, argument as MotionEvent)
            }

            14 -> {
                val self = target as EcoBannerAdView
                val adUnit = argument as OfflineAd
                // Reports the click to the optional listener before opening the ad's link; with no
                // listener the link still opens.
                self.listener?.onAdClicked()
                a.a_2.P0(self.context, adUnit.data.link())
            }

            15 -> {
                val self = target as EcoBannerAdView.AdsJsInterface
                val linkUrl = argument as String
                self.listener?.onAdClicked()
                // Same as kind 14, but the link comes straight from the JavaScript interface as a
                // String, not from an OfflineAd.
                a.a_2.P0(self.context, linkUrl)
            }

            16 -> {
                val self = target as EcoInterstitialAdActivity
                val adUnit = argument as OfflineAd
                // Interstitial variant: opens the offline ad's link with the activity as context,
                // and no click listener is notified.
                a.a_2.P0(self, adUnit.data.link())
            }

            17 -> {
                val self = target as EcoListAppLiteView
                val data = argument as ListAppLiteAd
                val adapter = self.adapter
                // Nothing is added unless both the adapter and the RecyclerView exist, so the apps
                // are dropped if either is still null.
                if (adapter != null) {
                    val recyclerView = self.recyclerView
                    if (recyclerView != null) {
                        // Appends to the existing list instead of replacing it, then assigns the
                        // adapter again so the RecyclerView binds the items afresh.
                        adapter.appList.addAll(data.apps)
                        recyclerView.adapter = adapter
                    }
                }
            }

            18 -> {
                val self = target as EcoRewardInterstitialActivity
                val adUnit = argument as OfflineAd
                // Reward variant, same as kind 16.
                a.a_2.P0(self, adUnit.data.link())
            }

            else -> {
                // Every unmatched kind, including negative values and values above 18, treats
                // target as a Supplier and argument as a Runnable.
                Callables.b(target as Supplier<*>, argument as Runnable)
            }
        }
    }
}
