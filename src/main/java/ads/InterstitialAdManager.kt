/*
 * Loads and shows one interstitial, trying the Google Mobile Ads unit first and a WebView-based
 * eco ad when that load fails. Progress is tracked in the shared state field, which the callback
 * classes also write: 0 ready for a load, 1 loading, 2 loaded, 3 eco load failed, 4 an ad on
 * screen. loadAd must run before showAd has anything to show. The dismiss and failure callbacks
 * reset state to 0 so a new load can begin.
 */
package ads

import android.content.Context
import android.util.Log
import base.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.remoteconfig.PreferencesHelper
import ecoad.WebViewAdConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InterstitialAdManager {
    var adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    var interstitialAd: InterstitialAd? = null
    var ecoInterstitialAd: WebViewAdConfig? = null
    var state: Int = 0
    var listener: AdEventListener? = null
    fun isLoaded() = state == 2
    val isLoading: Boolean
        get() = state == 1

    fun loadAd(context: Context) {
        // Starts only from state 0, so a load in flight, a loaded ad, a failed eco load or an ad
        // on screen all make this return early.
        if (state != 0) return
        state = 1;
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("AdsDebug", "onAdLoaded: inter")
                    this@InterstitialAdManager.interstitialAd = interstitialAd
                    state = 2
                }

                // State stays at 1 here; the eco ad's load callback later moves it to 2 or 3.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("AdsDebug", "onAdFailedToLoad: fail")
                    this@InterstitialAdManager.interstitialAd = null
                    // Fall back to the eco interstitial ad
                    val ecoAd = WebViewAdConfig()
                    ecoAd.context = context
                    ecoAd.adId = "166"
                    ecoAd.loadListener = EcoAdLoadCallback(this@InterstitialAdManager)
                    ecoAd.adCallback = EcoAdCallback(this@InterstitialAdManager)
                    ecoAd.eventCallback = InterstitialEventCallback(this@InterstitialAdManager)
                    // adId was set to a non-empty value just above, so the IO branch is the one
                    // taken.
                    if (ecoAd.adId.isEmpty()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            ecoAd.loadEcoAdSuspend()
                        }
                    } else {
                        CoroutineScope(Dispatchers.IO).launch {
                            ecoAd.loadEcoAdWithContext(context)
                        }
                    }
                    ecoInterstitialAd = ecoAd
                }
            })
    }

    /**
     * With state 4, while an ad is on screen, this returns at once. For a purchased user it
     * reports onDismissed immediately, so callers carry on as if an ad had closed.
     */
    fun showAd(activity: BaseActivity<*>) {
        if (state == 4) return
        if (PreferencesHelper.preferences!!.getBoolean("PREFS_PURCHASED", false)) {
            this.listener?.onDismissed()
            return
        }
        // Without a listener to report to, falls through to the eco ad
        interstitialAd?.let {
            // The stored time is the last dismiss, written by InterstitialFullScreenCallback, and
            // the interval default of 30 is in seconds. For example, a dismiss 10,000 ms ago gives
            // 10 s, under 30, so an error is reported. With no stored time, the default of 0 makes
            // the gap huge and the ad shows.
            val lastTimeShowAds = PreferencesHelper.preferences!!.getLong("PREFS_TIME_SHOW_ADS", 0)
            val currentTime = System.currentTimeMillis()
            val intervalTime = PreferencesHelper.preferences!!.getLong("PREFS_COOL_OFF_TIME_ADS", 30)
            val duration = currentTime - lastTimeShowAds
            if (TimeUnit.MILLISECONDS.toSeconds(duration) >= intervalTime) {
                interstitialAd?.fullScreenContentCallback =
                    InterstitialFullScreenCallback(this)
                interstitialAd!!.show(activity)
            } else {
                this.listener?.onError("Cool off time limited")
            }
        }?.let { return }

        // Reached only when there is no Google ad or its branch yielded null; the same ?.let {
        // return } pattern applies here.
        ecoInterstitialAd?.let {
            if (it.isLoaded) {
                it.show(activity)
            } else {
                this.listener?.onError("Cross ads not loaded")
            }
        }?.let { return }
        this.listener?.onError("EcoInterstitialAd is null")
    }

}
