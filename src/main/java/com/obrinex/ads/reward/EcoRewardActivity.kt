/*
 * Hosts the reward ad screen: it pads its root above the system bars, builds an ExitRewardDialog
 * with the exit text hidden, and subscribes to the EventBus for RewardedAdsEvent between onCreate
 * and onDestroy. RewardBridge gives page script in a WebView methods to call, and its install and
 * about methods pass a link to launchUrl.
 */
package com.obrinex.ads.reward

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
import app.reward.RewardedAdsEvent
import utils.launchUrl

class EcoRewardActivity : AppCompatActivity() {

    lateinit var rewardAds: ExitRewardDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward)
        // Only the bottom inset becomes padding, so content clears the navigation bar while the
        // top and sides stay edge to edge; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(0, 0, 0, systemBars.bottom)
            insets
        }

        rewardAds = ExitRewardDialog(this, showExitText = false)

        // The subscription is sticky, so an event posted before this activity existed is delivered
        // as soon as it registers, which is why the dialog is built first.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onERewardAdsEvent(ecoRewardedAds: RewardedAdsEvent) {
        throw NullPointerException()
    }

    class RewardBridge() {

        @JavascriptInterface
        fun onShowButtonClose() {
        }

        @JavascriptInterface
        fun onCloseButtonClick() {
            // JavaScript interface methods run on a WebView background thread, so any UI work has
            // to be posted to the main looper.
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
