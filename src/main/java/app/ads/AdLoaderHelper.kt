package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The shared native-ad loader (one instance, kept in instance): the splash and onboarding start a
 * load, the remote screen later puts adView into its ad slot when state is loadedState, and goes
 * on without an ad when it is failedState or 0 (never started).
 */
class AdLoaderHelper(private val activity: Activity) {
    val loadingState = 1
    val loadedState = 2
    val failedState = 3

    /** 0 until load is called, then loadingState, loadedState or failedState. */
    var state = 0

    /** The loaded ad's view; null while nothing is loaded. */
    var adView: View? = null

    /** The observer the remote screen attached to forward its lifecycle here. */
    var lifecycleObserver: LifecycleEventObserver? = null

    /** Waiting for the running load's answer: each runs once, when it is loaded or failed. */
    private val onAnswer = mutableListOf<() -> Unit>()

    /**
     * Starts a load of AdMob's native ad unless one is running or an ad is already held; a loaded ad
     * is put into its NativeAdView. onDone runs once the load has its answer (at once when an ad is
     * held).
     */
    fun load(onDone: () -> Unit = {}) {
        if (state == loadedState) return onDone()
        onAnswer += onDone
        if (state == loadingState) return
        state = loadingState
        AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID")
            .forNativeAd { ad ->
                adView = NativeAdView(activity).apply { setNativeAd(ad) }
                state = loadedState
                answered()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    adView = null
                    state = failedState
                    answered()
                }
            })
            .build().loadAd(AdRequest.Builder().build())
    }

    private fun answered() {
        val waiting = onAnswer.toList()
        onAnswer.clear()
        waiting.forEach { it() }
    }

    /**
     * Lifecycle of the screen showing the ad: on destroy the ad view leaves its slot and the
     * observer is removed, so the next screen can take the ad.
     */
    fun onLifecycleEvent(owner: Activity, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        (adView?.parent as? ViewGroup)?.removeView(adView)
        lifecycleObserver?.let { (owner as? LifecycleOwner)?.lifecycle?.removeObserver(it) }
        lifecycleObserver = null
    }

    companion object {
        var instance: AdLoaderHelper? = null
    }
}
