/*
 * Runs one small task chosen by an integer gate, casting its two untyped arguments to the types
 * that task needs. The tasks include tagging views for a transition, forwarding typeface,
 * special-effects and window-layout callbacks, calling a dispatcher, setting up a media period's
 * seek map, cancelling a future, opening ad links and removing a device from a router sheet. Any
 * gate without its own branch, such as 3 or 8, notifies a rollouts subscriber. Casts are not
 * checked beforehand, so a caller must pair each gate with matching objects or the cast throws.
 */
package app.tasks

import adclick.AdClick
import android.graphics.Typeface
import android.support.v4.media.SharedHelpers
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.fragment.app.SpecialEffectsController
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import base.BaseActivity
import com.connectsdk.device.ConnectableDevice
import com.obrinex.ads.appopen.EcoAppOpenAdActivity
import com.obrinex.ads.interstitial.EcoInterstitialAdActivity
import com.obrinex.ads.listapp.EcoListAppActivity
import com.obrinex.ads.nativead.view.EcoMediaView
import com.obrinex.ads.reward.EcoRewardActivity
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import dispatch.Dispatcher
import events.EventSource
import fonts.callbacks.TypefaceCallback
import futures.AbstractFuture
import platform.Platform
import playback.PlaybackListener
import progressive.DurationSeekMap
import progressive.MediaPeriod
import router2.ItemRouter
import seeking.SeekMap
import util.Extensions
import work.WorkerWrapper
import java.util.concurrent.Future

/** Marker for an unknown duration. */
private const val TIME_UNSET = -9223372036854775807L

/**
 * Runs one of several small tasks, chosen by [gate], on the two given objects.
 */
class DispatchRunnable(val gate: Int, val first: Any?, val second: Any?) :
    Runnable {

    override fun run() {
        when (gate) {
            0 -> {
                val transition = first as ViewTransition
                @Suppress("UNCHECKED_CAST")
                val viewsArray = second as Array<View>
                // An id of -1 skips this step; otherwise every view gets the current
                // System.nanoTime() stored under that tag id.
                if (transition.mSetsTag != -1) {
                    for (view in viewsArray) {
                        view.setTag(transition.mSetsTag, System.nanoTime())
                    }
                }
                // Clearing runs after setting, so when mSetsTag and mClearsTag are the same id,
                // say 5, each view ends with a null tag under 5.
                if (transition.mClearsTag != -1) {
                    for (view in viewsArray) {
                        view.setTag(transition.mClearsTag, null)
                    }
                }
            }
            1 -> {
                // The nullable casts let a null callback or typeface pass through to the static
                // helper, as in gate 2.
                TypefaceCallback.onTypefaceRetrieved(first as TypefaceCallback?, second as Typeface?)
            }
            2 -> {
                SpecialEffectsController.runOperation(
                    first as SpecialEffectsController?,
                    second as SpecialEffectsController.Operation?
                )
            }
            4 -> {
                first as PlaybackListener
                throw NullPointerException()
            }
            5 -> {
                first as EventSource.Handler
                val sdkVersion = Platform.VERSION
                throw NullPointerException()
            }
            6 -> {
                // The callback cast only checks the first argument's type; the dispatcher itself
                // is then called with 0 and null.
                first as Dispatcher.Callback
                val dispatcher = second as Dispatcher
                dispatcher.dispatch(0, null)
            }
            7 -> {
                val period = first as MediaPeriod
                val seekMap = second as SeekMap
                period.seekMap = seekMap
                // The seek map is wrapped in a DurationSeekMap only when it reports no duration
                // but the period already has one: a map returning TIME_UNSET with
                // period.durationUs 5000000 gets wrapped, while a map with any known duration is
                // kept as it is.
                if (seekMap.getDurationUs() == TIME_UNSET && period.durationUs != TIME_UNSET) {
                    period.seekMap = DurationSeekMap(period, period.seekMap)
                }
                // The duration is read back from whichever map is now stored, wrapped or not.
                period.durationUs = period.seekMap.getDurationUs()
                // This uses the original seekMap, not the wrapper, so live is true only when the
                // length isn't known and the passed map reported no duration.
                period.isLive = !period.isLengthKnown && seekMap.getDurationUs() == TIME_UNSET
                val durationUs = period.durationUs
                seekMap.isSeekable()
                val isLive = period.isLive
                throw NullPointerException()
            }
            9 -> {
                val callbackWrapper = first as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val newLayoutInfo = second as WindowLayoutInfo
                callbackWrapper.callback.accept(newLayoutInfo)
            }
            10 -> {
                val workerWrapper = first as WorkerWrapper
                val future: Future<*> = second as ListenableFuture<*>
                // If the worker's result future holds a cancellation, the passed future is
                // cancelled too, with interruption allowed; any other state leaves it untouched.
                if (workerWrapper.workerResultFuture.value is AbstractFuture.Cancellation) {
                    future.cancel(true)
                }
            }
            11 -> {
                val activity = first as EcoAppOpenAdActivity
                val adClick = second as AdClick
                val ad = activity.ad
                // Opens the store link of the clicked ad, using this activity as the context.
                Extensions.openLink(activity, adClick.ad.storeLink())
            }
            12 -> {
                val webInterface = first as EcoAppOpenAdActivity.WebAppInterface
                val link = second as String
                val ad = webInterface.ad
                // Gates 12 to 14 each open the given link string with the context of their own web
                // interface type.
                Extensions.openLink(webInterface.context, link)
            }
            13 -> {
                val webInterface = first as EcoInterstitialAdActivity.WebAppInterface
                val link = second as String
                val ad = webInterface.ad
                Extensions.openLink(webInterface.context, link)
            }
            14 -> {
                val webInterface = first as EcoListAppActivity.WebAppInterface
                val link = second as String
                val ad = webInterface.ad
                Extensions.openLink(webInterface.context, link)
            }
            15 -> {
                val mediaView: ViewGroup = first as EcoMediaView
                SharedHelpers.consume(second)
                mediaView.removeAllViews()
                throw NullPointerException()
            }
            16 -> {
                val activity = first as EcoRewardActivity
                val adClick = second as AdClick
                val rewardFlags = EcoRewardActivity.rewardFlags
                // This works like gate 11, but for the reward activity; the store link still comes
                // from the clicked ad.
                Extensions.openLink(activity, adClick.ad.storeLink())
            }
            17 -> {
                val source = first as ConnectableDevice?
                val activity = second as BaseActivity
                // Only the device cast is nullable; a null device does nothing, and neither does a
                // missing or still-loading router sheet.
                if (source != null) {
                    val routerSheet = activity.routerSheet
                    if (routerSheet != null && !routerSheet.isLoading) {
                        var connectableDevice: ItemRouter? = null
                        // The loop finds the first router item whose itemId equals the device id;
                        // with no match the task returns before the list is changed.
                        for (item in routerSheet.routerList) {
                            if (source.id == item.itemId) {
                                connectableDevice = item
                                break
                            }
                        }
                        if (connectableDevice == null) {
                            return
                        }
                        routerSheet.routerList.remove(connectableDevice)
                        // If items remain, the adapter gets a regrouped copy built by
                        // groupRouterDevices; if none remain, the empty routerList itself is
                        // passed. In both cases nothing is replaced when the adapter is null.
                        if (routerSheet.routerList.isNotEmpty()) {
                            val list = routerSheet.groupRouterDevices(routerSheet.routerList).toMutableList()
                            val adapter = routerSheet.adapter
                            if (adapter != null) {
                                val rclRouter = routerSheet.binding.rclRouter
                                adapter.replaceItems(list, rclRouter)
                            }
                        } else {
                            val adapter = routerSheet.adapter
                            if (adapter != null) {
                                val list = routerSheet.routerList
                                val rclRouter = routerSheet.binding.rclRouter
                                adapter.replaceItems(list, rclRouter)
                            }
                        }
                        // This runs after either branch, even with no adapter, so the layout
                        // animation and the empty state follow the removal.
                        routerSheet.binding.rclRouter.scheduleLayoutAnimation()
                        routerSheet.updateEmptyState()
                    }
                }
            }
            else -> {
                // This branch also uses nullable casts, and it handles negative gates and gates
                // above 17 as well.
                RolloutsStateSubscriptionsHandler.notifySubscriber(
                    first as RolloutsStateSubscriber?,
                    second as RolloutsState?
                )
            }
        }
    }
}
