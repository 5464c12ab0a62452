/*
 * Shows a list-of-apps ad for an EcoAdConfig received as a sticky EventBus event, themed from the
 * colour strings in that config. onCreate registers with EventBus. onMoreAppAdsEvent then colours
 * the toolbar and close button, sets up back and close handling, attaches the config's listeners
 * and either loads or refreshes the list data in a coroutine. ListAppJsBridge gives page
 * JavaScript click callbacks that report an impression before opening an app's detail, each posted
 * to the main thread.
 */
package com.obrinex.ads.listapp

import ads.model.AdResponse
import app.image.ViewUtils2
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.obrinex.ads.EcoAds
import com.obrinex.ads.R
import interstitialad.AdEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listappad.BackPressHandler
import listappad.EcoAdConfig
import listappad.ListAppDismissListener
import listappad.ListAppInsetsListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EcoListAppActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    private var progressBar: ProgressBar? = null

    private var adData: AdResponse? = null
    var listAppAds: EcoAdConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_app)
        // Insets for the whole decor view are handled by ListAppInsetsListener, not by padding a
        // single root view.
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView,
            ListAppInsetsListener(this)
        )

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no event can reach a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Suppress("unused")
    fun onMoreAppAdsEvent(ecoListAppAds: EcoAdConfig) {
        listAppAds = ecoListAppAds
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it, so toolbarColor, titleColor, closeButtonColor and
        // closeIconColor must each hold a valid colour.
        ViewUtils2.setLightStatusBar(
            isLight = ColorUtils.calculateLuminance(Color.parseColor(ecoListAppAds.toolbarColor)) > 0.5,
            activity = this
        )
        // The safe calls skip any of these views that the layout does not contain.
        findViewById<AppCompatImageView>(R.id.ivToolbar)?.setBackgroundColor(
            Color.parseColor(ecoListAppAds.toolbarColor)
        )
        findViewById<AppCompatImageView>(R.id.ivBack)?.setColorFilter(
            Color.parseColor(
                ecoListAppAds.titleColor
            )
        )
        findViewById<AppCompatTextView>(R.id.tvTitle)?.setTextColor(
            Color.parseColor(ecoListAppAds.titleColor)
        )
        findViewById<View>(R.id.bgButtonClose)?.backgroundTintList =
            ColorStateList.valueOf(
                Color.parseColor(
                    ecoListAppAds.closeButtonColor
                )
            )
        findViewById<AppCompatImageView>(R.id.ivCloseAd)?.setColorFilter(
            Color.parseColor(ecoListAppAds.closeIconColor)
        )

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))

        // The close area and the back arrow both finish the activity directly, without going
        // through the listener.
        findViewById<View>(R.id.layoutCloseAd)?.setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.ivBack)?.setOnClickListener {
            finish()
        }

        // listAppAds was assigned just above, so this block always runs, and the listeners are in
        // place before any data loads.
        listAppAds?.let {
            it.listener = AdEventHandler(it, this)
            it.dismissListener = ListAppDismissListener(this)
        }

        // An empty htmlData means nothing has been loaded yet, so loading runs on Main. Otherwise
        // the data is refreshed on IO, and the activity is passed in.
        if (ecoListAppAds.htmlData.isEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                ecoListAppAds.loadListAppDataAsync()
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                ecoListAppAds.refreshListAppAds(activity = this@EcoListAppActivity)
            }
        }

        ecoListAppAds.viewFinder?.onAdShowed()

        // Removing the sticky event stops the same config from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(ecoListAppAds)
    }

    override fun onResume() {
        super.onResume()
        listAppAds?.viewFinder?.onAdResumed()
    }

    class ListAppJsBridge(
        val activity: EcoListAppActivity,
        val listAppAds: EcoAdConfig?
    ) {
        @JavascriptInterface
        fun onAdClick(googlePlayLink: String) {
            Log.i("AdsDebug", "onAdClick: ")
            // The impression is reported before the detail opens, and both calls use the same tag:
            // "open_detail" for an item click and "install" for the install button.
            Handler(Looper.getMainLooper()).post {
                listAppAds?.listener?.onAdImpression("open_detail")
                listAppAds?.listener?.onAdOpenDetail("open_detail", googlePlayLink)
            }
        }

        @JavascriptInterface
        fun onInstallButtonClick(googlePlayLink: String) {
            Log.i("AdsDebug", "onInstallButtonClick: ")
            Handler(Looper.getMainLooper()).post {
                listAppAds?.listener?.onAdImpression("install")
                listAppAds?.listener?.onAdOpenDetail("install", googlePlayLink)
            }
        }

        @JavascriptInterface
        fun onInfoButtonClick() {
        }

        @JavascriptInterface
        fun aboutAds() {
            Handler(Looper.getMainLooper()).post {
                EcoAds.openAboutAds(activity)
            }
        }

        @JavascriptInterface
        fun removeAds() {
            Handler(Looper.getMainLooper()).post {
                EcoAds.openRemoveAds(activity)
            }
        }
    }
}
