package app.ads2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.faq.FAQActivity
import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.remoteconfig.BillingManager
import java.util.Date

/**
 * Init registers this for activity callbacks and process lifecycle, so it tracks the current
 * activity and app-wide foreground changes.
 */
class AppOpenAdManager(myApplication: RemoteApplication) : LifecycleObserver, DefaultLifecycleObserver,
  Application.ActivityLifecycleCallbacks {

  interface AppOpenListener {
    fun onAdShown()

    fun onAdDismissed()

    /** The ad is about to be shown. Nothing by default. */
    fun onAdShowing() {}

    /** The ad was held back by the PREFS_COOL_OFF_TIME_ADS cool-off. Nothing by default. */
    fun onAdSkipped() {}
  }

  var listener: AppOpenListener? = null
  var appOpenAd: AppOpenAd? = null
  var loadTimeMillis: Long = 0
  var isShowingAd = false
  val application: RemoteApplication = myApplication
  val adUnitId: String = "ca-app-pub-0000000000000000/0000000000"

  init {
    myApplication.registerActivityLifecycleCallbacks(this)
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  /**
   * Creates the BillingManager instance if absent before querying purchase state; loads only when
   * not purchased and no ad is held.
   */
  override fun onCreate(owner: LifecycleOwner) {
    if (BillingManager.instance == null) BillingManager.instance = BillingManager()

    if (!BillingManager.isPurchased() && appOpenAd == null) {
      loadAd()
    }
  }

  // Vòng đời app vào foreground
  override fun onStart(owner: LifecycleOwner) {
    if (BillingManager.instance == null) BillingManager.instance = BillingManager()

    if (BillingManager.isPurchased()) {
      return
    }
    // Only these activities trigger a load on foreground; any other activity, or null, does
    // nothing.
    when (currentActivity) {
      is OnboardActivity,
      is RemoteControlActivity,
      is FAQActivity,
      -> {
        // Runs 250 ms later on the main thread, so availability is checked then, not now.
        Handler(Looper.getMainLooper()).postDelayed({
          // Nếu chưa có ad, load ad
          if (!isAdAvailable()) loadAd()
        }, 250)
      }
    }
  }

  // Vòng đời mới: Activity nào đang hiển thị
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
  override fun onActivityStarted(activity: Activity) {
    currentActivity = activity
    if (activity is AppOpenListener) listener = activity
  }

  override fun onActivityResumed(activity: Activity) {
    currentActivity = activity
    if (activity is AppOpenListener) listener = activity
  }

  override fun onActivityPaused(activity: Activity) {
    currentActivity = activity
    if (activity is AppOpenListener) listener = activity
  }

  override fun onActivityStopped(activity: Activity) {}
  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
  /**
   * Cleared whichever activity is destroyed, so currentActivity may be null until the next start
   * or resume.
   */
  override fun onActivityDestroyed(activity: Activity) {
    currentActivity = null
  }

  var currentActivity: Activity? = null

  // Load ad
  fun loadAd() {
    // A held ad younger than four hours blocks a new load; an older one gets replaced.
    if (isAdAvailable()) return

    val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
      override fun onAdLoaded(ad: AppOpenAd) {
        appOpenAd = ad
        loadTimeMillis = Date().time
      }

      // Failure leaves appOpenAd unchanged; the next onStart or dismissal tries again.
      override fun onAdFailedToLoad(error: LoadAdError) {
      }
    }

    val request = AdRequest.Builder().build()
    AppOpenAd.load(
      application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
    )
  }

  /**
   * The app-open ad was not shown (one is on screen already, none is held, or another ad is
   * showing): unless an ad is on screen, the listener hears it dismissed so the screen carries on,
   * and a load starts when no ad is held.
   */
  fun handleAdNotShown() {
    if (!isShowingAd) listener?.onAdDismissed()
    if (!isAdAvailable()) loadAd()
  }

  // Kiểm tra ad còn valid không (<4 giờ)
  fun isAdAvailable(): Boolean {
    // 4 * 3600000 ms is 14,400,000 ms, four hours after onAdLoaded stored loadTimeMillis.
    return appOpenAd != null && (Date().time - loadTimeMillis < 4 * 3600000)
  }
}
