package app.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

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

    /**
     * Starts a load unless one is running or an ad is already held. AdMob's native-ad loader is not
     * among the ad stand-ins of this build, so no native ad arrives and the load ends as failed.
     */
    fun load() {
        if (state == loadingState || state == loadedState) return
        state = loadingState
        Log.d("AdsStandIn", "native ad load for ${activity.localClassName}: no native ad served")
        adView = null
        state = failedState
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
