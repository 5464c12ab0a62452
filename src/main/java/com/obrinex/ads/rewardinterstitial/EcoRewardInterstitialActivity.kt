/*
 * Hosts the reward interstitial ad screen with the same wiring as the reward screen, but with its
 * own layout, an ExitRewardDialog that shows its exit text, and a subscription to
 * RewardInterstitialAdsEvent. It registers with the EventBus in onCreate and unregisters in
 * onDestroy, so the bus drops the finished activity. RewardInterstitialBridge holds the methods
 * that page script in a WebView can call.
 */
package com.obrinex.ads.rewardinterstitial

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.obrinex.ads.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reward.ExitRewardDialog
import rewardinterstitialads.RewardInterstitialAdsEvent
import utils.launchUrl

class EcoRewardInterstitialActivity : AppCompatActivity() {

    lateinit var interstitialAds: ExitRewardDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_interstitial)
        // Bottom padding follows the navigation bar height on each inset pass, and the top and
        // sides are left at zero.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(0, 0, 0, systemBars.bottom)
            insets
        }

        interstitialAds = ExitRewardDialog(this, showExitText = true)

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event arrives on the main thread whatever thread posted it. Because the subscription is
     * sticky, the last posted event also arrives at registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onERewardAdsEvent(ecoRewardInterstitialAds: RewardInterstitialAdsEvent) {
        throw NullPointerException()
    }

    class RewardInterstitialBridge {

        @JavascriptInterface
        fun onShowButtonClose() {
            throw NullPointerException()
        }

        @JavascriptInterface
        fun onCloseButtonClick() {
            Handler(Looper.getMainLooper()).post {
            }
        }

        @JavascriptInterface
        fun onInfoButtonClick() {
        }

        @JavascriptInterface
        fun removeAds() {
        }

        @JavascriptInterface
        fun onInstallButtonClick(googlePlayLink: String) {
            Log.i("NOVA", "onInstallButtonClick: ")
            // The link comes straight from page script and is passed on unchanged.
            launchUrl(null, googlePlayLink)
            throw NullPointerException()
        }

        @JavascriptInterface
        fun aboutAds() {
            launchUrl(null, "https://policy.vendor.example/inhouse-ads")
            throw NullPointerException()
        }
    }

}
