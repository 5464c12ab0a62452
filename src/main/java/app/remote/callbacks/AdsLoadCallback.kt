/*
 * Decides, for each progress value it receives, whether to finish with the onDone callback or to
 * move the ad loader's view into the activity's ad container. It creates the shared AdLoaderHelper
 * when none exists and reads its state. When the activity is no longer alive, nothing happens.
 * Except when the ad is still loading and progress is at most 99, each branch cancels the
 * activity's apiService job, which leaves that job running only in that case.
 */
package app.remote.callbacks

import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleEventObserver

import app.ads.AdLoaderHelper

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class AdsLoadCallback(
    private val activity: RemoteControlActivity,
    private val onDone: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        if (activity.isAlive()) {
            if (AdLoaderHelper.instance == null) {
                AdLoaderHelper.instance = AdLoaderHelper(activity)
            }
            val adLoader = AdLoaderHelper.instance!!
            val state = adLoader.state
            // No ad to show when loading failed or never started
            val noAd = state == adLoader.failedState || state == 0
            val currentOnDone = onDone::invoke
            // When no ad is available, onDone runs before the job is cancelled, whatever the
            // progress value is.
            if (noAd) {
                currentOnDone.invoke()
                activity.apiService.cancelJob()
            } else {
                // This is set for every remaining branch, including the purchased one, before the
                // job may be cancelled.
                activity.apiService.loopDelay = 50L
                // A purchase hides both ad layouts and cancels the job without calling onDone.
                if (activity.isPurchased()) {
                    activity.binding.layoutAds.isGone = true
                    activity.binding.layoutAdsInGuide.isGone = true
                    activity.apiService.cancelJob()
                } else if (progress <= 99) {
                    if (AdLoaderHelper.instance == null) {
                        AdLoaderHelper.instance = AdLoaderHelper(activity)
                    }
                    val loadedAdLoader = AdLoaderHelper.instance!!
                    if (loadedAdLoader.state == loadedAdLoader.loadedState) {
                        activity.binding.viewAds.isVisible = true
                        activity.binding.viewCross.isGone = true
                        activity.isRestored = false
                        if (AdLoaderHelper.instance == null) {
                            AdLoaderHelper.instance = AdLoaderHelper(activity)
                        }
                        val shownAdLoader = AdLoaderHelper.instance!!
                        val container: ViewGroup = activity.binding.viewAds
                        // If attaching the ad fails, this wrapper runs onDone as the fallback.
                        val fallback = CallbackWrapper(onDone)
                        val result = runCatching {
                            (shownAdLoader.adView as ViewGroup?)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                            // A View can have only one parent, so the ad is detached from any
                            // earlier container before addView, which would otherwise throw.
                            val parent = shownAdLoader.adView?.parent as ViewGroup?
                            parent?.removeView(shownAdLoader.adView)
                            container.removeAllViews()
                            container.addView(shownAdLoader.adView)
                            // Every lifecycle event of the activity is forwarded to the loader.
                            // The observer is stored on the loader so that it stays reachable from
                            // there.
                            val observer = LifecycleEventObserver { _, event ->
                                shownAdLoader.onLifecycleEvent(activity, event)
                            }
                            activity.lifecycle.addObserver(observer)
                            shownAdLoader.lifecycleObserver = observer
                        }
                        if (result.exceptionOrNull() != null) {
                            fallback.invoke()
                        }
                        activity.apiService.cancelJob()
                    }
                } else {
                    currentOnDone.invoke()
                    activity.apiService.cancelJob()
                }
            }
        }
    }
}
