/*
 * Shows a full-screen app-open ad, either as HTML in a WebView when the launching intent marks it
 * online, or as a native offline card filled from JSON intent extras. The ad's AdDataHolder
 * arrives as a sticky EventBus event, which gives the holder a callback tied to this activity and
 * reports the ad as shown. A coroutine countdown ticks countdownSeconds down to zero, then reveals
 * the skip icon and, when canSkip is set, closes the ad itself. Pause cancels that coroutine and
 * resume restarts it from the seconds left. The skip area and the JavaScript close call only
 * finish when canSkip is true, and back presses are swallowed.
 */
package com.obrinex.ads.appopen

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.ads.appopen.AdDataHolder
import app.ads.appopen.AppOpenAdCallback
import app.ads.appopen.AppOpenWebChromeClient
import app.ads.appopen.AppOpenWebViewClient
import ads.model.AdResponse
import ads.offline.OfflineAd
import app.image.hide
import app.image.loadImage
import app.image.show
import com.bumptech.glide.Glide
import com.obrinex.ads.R
import com.google.gson.Gson
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EcoAppOpenAdActivity : AppCompatActivity() {
    private lateinit var webview: WebView
    private var ecoAd: AdDataHolder? = null
    /**
     * Seconds left before the skip control appears; taken from the ad response online, left at
     * DEFAULT_COUNT offline, and not reset on resume, so a restarted countdown continues from
     * here.
     */
    internal var countdownSeconds = DEFAULT_COUNT
    /**
     * The skip area, the countdown's auto-close and the JavaScript close call all check this; it
     * is set to true offline and copied from the ad response online.
     */
    private var canSkip = false
    private var adData: AdResponse? = null

    internal var webLoadingBar: ProgressBar? = null
    internal var loadingBar: ProgressBar? = null
    internal var countdownText: TextView? = null
    internal var skipButton: ImageView? = null
    internal var countdownJob: Job? = null
    internal var finishRequested = false
    /**
     * Set in onPause so that onResume only restarts the countdown after a real pause, not on the
     * first resume that follows onCreate.
     */
    private var paused = false
    private var offlineLayout: ConstraintLayout? = null



    /**
     * Stops the countdown coroutine, drops the ad holder and unregisters from EventBus to pair
     * with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownJob?.cancel()
        ecoAd = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Cancelling and nulling the job lets onResume start a fresh one while countdownSeconds keeps
     * its remaining value; for example, paused with 2 left, resume waits 1s and then shows 2
     * again.
     */
    override fun onPause() {
        super.onPause()
        countdownJob?.cancel()
        countdownJob = null
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            countdownJob?.cancel()
            countdownJob = lifecycleScope.launch {
                Log.i("MIRO", "onResume: countdown()")
                countdown()
            }
        }
        // The listener hears every resume, including the first, whether or not the countdown was
        // restarted.
        ecoAd?.listener?.onAdResumed()
    }

    /**
     * Receives the AdDataHolder posted as a sticky event; the AppOpenAdCallback built with this
     * activity lets the holder reach the activity, and onAdShowed fires once the holder is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAppOpenAdsEvent(ecoAppOpenAd: AdDataHolder) {
        ecoAppOpenAd.callback = AppOpenAdCallback(ecoAppOpenAd, this)
        this.ecoAd = ecoAppOpenAd
        ecoAppOpenAd.listener?.onAdShowed()
        // Removing the sticky event keeps the same holder from being delivered again to later
        // registrations, such as a new instance of this activity.
        EventBus.getDefault().removeStickyEvent(ecoAppOpenAd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_app_ads)

        // Pads the root view by the system bar insets so the ad sits inside the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.openApp)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        EventBus.getDefault().register(this)
        offlineLayout = findViewById(R.id.layoutAdsOffline)
        webview = findViewById(R.id.webView)
        // A missing extra means the offline path. Online without a data_res extra, adData stays
        // null, so no page is loaded, no chrome client is set, and countdownSeconds and canSkip
        // keep their defaults.
        if (intent.getBooleanExtra("EXTRA_IS_ONLINE", false)) {
            offlineLayout?.hide()
            webview.show()
            if (intent.getStringExtra("data_res") != null) {
                adData =
                    Gson().fromJson(intent.getStringExtra("data_res"), AdResponse::class.java)
            }
            webview.settings.javaScriptEnabled = true
            webview.settings.allowContentAccess = false
            webview.settings.allowFileAccess = false
            // The bridge keeps the ecoAd value current at this point and does not read the field
            // again later.
            webview.addJavascriptInterface(JsBridge(ecoAd, this@EcoAppOpenAdActivity), "android")
            if (adData != null) {
                webview.webChromeClient = AppOpenWebChromeClient()
            }
            webview.webViewClient = AppOpenWebViewClient(this@EcoAppOpenAdActivity)
            if (adData != null) {
                countdownSeconds = adData!!.skipCountdown
                canSkip = adData!!.skippable
                // Loads the HTML with no base URL; html must be non-null here or the !! throws.
                webview.loadDataWithBaseURL(null, adData?.html!!, "text/html", "utf-8", null)
            }
        } else {
            // Shows the native card and starts the countdown at once; without a data_offline extra
            // the card stays blank and has no click handlers.
            offlineLayout?.show()
            webview.hide()
            findViewById<View>(R.id.pdLoading).show()
            if (intent.getStringExtra("data_offline") != null) {
                val ads = Gson().fromJson(intent.getStringExtra("data_offline"), OfflineAd::class.java)
                findViewById<ImageView>(R.id.imgIcon).loadImage(ads.app.icon, null)
                findViewById<ImageView>(R.id.imgBanner).loadImage(ads.app.banner, null)
                findViewById<AppCompatTextView>(R.id.txtTitle).text = ads.app.title
                findViewById<AppCompatTextView>(R.id.txtContent).text = ads.app.content
                findViewById<AppCompatTextView>(R.id.txtCTA).text = ads.app.callToAction
                findViewById<AppCompatTextView>(R.id.txtCTA).setOnClickListener {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(ads.app.link))
                    startActivity(i)
                }
                findViewById<ConstraintLayout>(R.id.layoutAdsOffline).setOnClickListener {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(ads.app.link))
                    startActivity(i)
                }
                findViewById<AppCompatImageView>(R.id.imgInfo).setOnClickListener {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://adinfo.example/#"))
                    startActivity(i)
                }
            }
            // canSkip is set inside the coroutine before countdown runs, so with countdownSeconds
            // at its default 0 the ad closes about two seconds after launch.
            countdownJob = lifecycleScope.launch {
                canSkip = true
                countdown()
            }
            // The skip icon starts hidden; countdown shows it once the count reaches zero.
            findViewById<View>(R.id.pdLoadingWV).hide()
            findViewById<View>(R.id.ivSkip).hide()
        }
        val ivIcon = findViewById<ImageView>(R.id.ivIcon)
        val cvIconApp = findViewById<CardView>(R.id.cvIconApp)
        val layoutSkip = findViewById<ConstraintLayout>(R.id.layoutSkip)
        loadingBar = findViewById(R.id.pdLoading)
        webLoadingBar = findViewById(R.id.pdLoadingWV)
        countdownText = findViewById(R.id.tvCountdown)
        skipButton = findViewById(R.id.ivSkip)
        val tvContinues = findViewById<TextView>(R.id.tvContinues)
        val tvAppName = findViewById<TextView>(R.id.tvAppName)

        // If the package lookup fails, the icon card is hidden and the app name is left unset.
        try {
            val applicationInfo: ApplicationInfo =
                packageManager.getApplicationInfo(packageName, 0)
            val icon = packageManager.getApplicationIcon(packageName)



            Glide.with(this)
                .load(icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivIcon)
            tvAppName.text = packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            cvIconApp.hide()
        }
        val colorBgButtonSkip = intent.getStringExtra("HEX_BG_BUTTON_SKIP_OPEN_APP")
        val colorNameApp = intent.getStringExtra("HEX_BG_NAME_APP_SKIP_OPEN_APP")
        val colorTvSkip = intent.getStringExtra("HEX_BG_TV_SKIP_OPEN_APP")

        // Only the skip color gets a '#' prefix added, so 'FF0000' becomes '#FF0000'; it tints the
        // skip background with SRC_IN and fills the icon card.
        if (colorBgButtonSkip != null) {
            var hex = colorBgButtonSkip
            if (!hex.startsWith("#")) {
                hex = "#$hex"
            }
            layoutSkip.background.colorFilter = PorterDuffColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN)
            cvIconApp.setBackgroundColor(Color.parseColor(hex))
        }

        // These two colors go to Color.parseColor as given, which throws IllegalArgumentException
        // for strings it cannot parse.
        if (colorNameApp != null) {
            tvAppName.setTextColor(Color.parseColor(colorNameApp))
        }
        if (colorTvSkip != null) {
            tvContinues.setTextColor(Color.parseColor(colorTvSkip))
        }
        // Tapping the skip area does nothing until canSkip is true.
        layoutSkip.setOnClickListener {
            if (canSkip) {
                ecoAd?.listener?.onAdClosed()
                finish()
            }
        }
        // An always-enabled callback whose handler does nothing, so Back cannot leave the ad.
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    /**
     * Runs in lifecycleScope and stops when its job is cancelled. Example with 3: wait 1s, show 3,
     * wait, show 2, wait, show 1, the count hits 0 and the loop ends; then wait 1s, swap the text
     * for the skip icon, and if canSkip wait 1s more and close.
     */
    internal suspend fun countdown() {
        if (countdownSeconds > 0) {
            delay(1000)             // Chờ 1s trước khi đếm ngược
            while (true) {
                countdownText?.text = getString(R.string.skip_after) + " " + countdownSeconds    // Hiển thị đếm ngược truía skip
                countdownText?.show()
                // Decrementing after display means the last value shown is 1, and a count above
                // zero always leaves the loop at exactly 0.
                countdownSeconds--
                if (countdownSeconds <= 0) break
                delay(1000)
            }
        }
        // Reached at once when the count started at 0, or after the loop; a negative count skips
        // both branches and nothing is shown.
        if (countdownSeconds == DEFAULT_COUNT) {
            delay(1000)
            skipButton?.show()
            countdownText?.hide()

            // Thực hiện hành động skip
            if (canSkip) {
                delay(1000)
                ecoAd?.listener?.onAdClosed()
                finish()
            }
        }
    }

    /**
     * Exposed to page JavaScript as the 'android' object; each callback posts to the main looper
     * because JavaScript interface methods are not called on the UI thread.
     */
    class JsBridge(private val ecoAppOpenAd: AdDataHolder?, private val activity: EcoAppOpenAdActivity) {

        @JavascriptInterface
        fun onCloseButtonClick() {
            Handler(Looper.getMainLooper()).post {
                if (activity.canSkip) {
                    ecoAppOpenAd?.listener?.onAdClosed()
                    activity.finish()
                }
            }
        }

        @JavascriptInterface
        fun onInfoButtonClick() {
        }

        @JavascriptInterface
        fun onInstallButtonClick(googlePlayLink: String) {
            Log.i("MIRO", "onInstallButtonClick: ")
            Handler(Looper.getMainLooper()).post {
                val intent = Intent(Intent.ACTION_VIEW, googlePlayLink.toUri())
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector leaves the intent resolved only by its action,
                // data and BROWSABLE category.
                intent.component = null
                intent.selector = null
                activity.startActivity(intent)
            }
        }

        @JavascriptInterface
        fun aboutAds() {
            Handler(Looper.getMainLooper()).post {
                val intent = Intent(Intent.ACTION_VIEW, "https://adinfo.example/#".toUri())
                activity.startActivity(intent)
            }
        }

        @JavascriptInterface
        fun removeAds() {
            Handler(Looper.getMainLooper()).post {
                val intent = Intent(Intent.ACTION_VIEW, "https://adinfo.example/#".toUri())
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Zero is both the default starting count and the value countdown compares against before
     * showing the skip icon.
     */
    companion object {
        const val DEFAULT_COUNT = 0
    }
}
