/*
 * Keeps app-wide state: the Connect SDK device, media control and launch session as mutable
 * fields, plus three lazily built InterstitialAdManager instances for rewarded, interstitial and
 * backup ads. onCreate forces light mode, starts an install referrer connection unless a
 * preference marks the referrer as posted, and creates an AppOpenAdManager. Showing an ad requires
 * one that is already loaded.
 */
package com.obrinex.tvremotecontrol

import ads.AdEventListener
import ads.InterstitialAdManager
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.ads2.AppOpenAdManager
import base.BaseActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.sessions.LaunchSession
import app.referrer.InstallReferrerHandler
import app.referrer.ReferrerStateListener

class RemoteApplication : Application(), Application.ActivityLifecycleCallbacks {

    var connectedDevice: ConnectableDevice? = null
    var mediaControl: MediaControl? = null
    var launchSession: LaunchSession? = null

    var ready = false

    /**
     * Each manager is built only on its first value access, so no manager exists until a load,
     * show or getter touches it.
     */
    private val interstitialAd: Lazy<InterstitialAdManager> = lazy {
        InterstitialAdManager()
    }

    private val backupAd: Lazy<InterstitialAdManager> = lazy {
        InterstitialAdManager()
    }

    private val rewardedAd: Lazy<InterstitialAdManager> = lazy {
        InterstitialAdManager()
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // The install referrer is only reported until it has been posted once
        val referrerHandler = InstallReferrerHandler(this)
        if (!referrerHandler.prefs.getBoolean("key_install_referrer_posted", false)) {
            val client = InstallReferrerClient.newBuilder(referrerHandler.context.applicationContext).build()
            client.startConnection(ReferrerStateListener(client, referrerHandler))
            // The handler keeps the client after the connection starts, and the listener also
            // receives that same client.
            referrerHandler.referrerClient = client
        }

        AppOpenAdManager(this)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    fun loadRewardedAd() {
        rewardedAd.value.adUnitId = "YOUR_REWARDED_AD_UNIT_ID"
        // State 1 marks a request in flight, so repeated calls while an ad is loading, or after it
        // has loaded, issue no second request.
        if (!rewardedAd.value.isLoaded() && rewardedAd.value.state != 1 /* loading */) {
            rewardedAd.value.loadAd(this)
        }
    }

    fun loadInterstitialAd(loadBackup: Boolean) {
        // A loadBackup of true picks the _1 unit id and false picks the _2 one. The id is written
        // even when an ad is already loaded, and then no new load follows.
        val adUnitId = if (loadBackup) {
            "YOUR_INTERSTITIAL_AD_UNIT_ID_1"
        } else {
            "YOUR_INTERSTITIAL_AD_UNIT_ID_2"
        }

        interstitialAd.value.adUnitId = adUnitId
        if (!interstitialAd.value.isLoaded() && interstitialAd.value.state != 1 /* loading */) {
            interstitialAd.value.loadAd(this)
        }
    }

    fun getRewardedAd() = rewardedAd.value

    fun getBackupAd() = backupAd.value

    fun getInterstitialAd() = interstitialAd.value

    fun showInterstitialAd(activity: BaseActivity<*>, listener: AdEventListener) {

        if (interstitialAd.value.isLoaded()) {
            // The listener is attached before showAd so the ad's callbacks reach this caller.
            interstitialAd.value.listener = listener
            interstitialAd.value.showAd(activity)
        } else {
            // When no ad is loaded, the caller learns at once through onError; nothing is shown
            // and no load is started here.
            listener.onError("Ad load error")
        }
    }
}
