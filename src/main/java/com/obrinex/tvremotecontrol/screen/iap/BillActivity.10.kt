package com.obrinex.tvremotecontrol.screen.iap

import android.content.Intent
import android.os.Handler
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.binding.BillBinding
import app.binding.CountdownIapBinding
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import app.paywall.startCountdown
import app.paywall.startShakeAnimation
import app.paywall2.PurchaseSuccessCallback
import app.remote.view.makeInvisible
import app.remote.view.showView
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.connectsdk.device.ConnectableDevice
import com.obrinex.tvremotecontrol.R
import device.DeviceConnectListener
import java.util.Calendar
import text.ViewFinder

class BillActivity : BaseActivity<BillBinding>() {
    private var isPurchasing = false
    private var adLoaded = false
    private var handler: Handler? = null
    private var binding2: w2.a_2? = null
    private var previousPlanView: w2.a_2? = null
    private var hasPendingCallbacks = false
    private var lastClickTime = 0L
    private var countdownEndTime = 0L
    private var isCountdownRunning = false
    private var isPriceLoaded = false
    private var hasShownAd = false
    private var showPrices = true

    private var isClickEnabled = true
    private var planDuration: String? = null
    private var couponCode: String? = null
    private var spannableString: SpannableString? = null



    fun showLoadStatus(isError: Boolean) {
        // showPrices is true only until the single delayed retry has been scheduled and run. After
        // that, every call reports the error straight away.
        if (!showPrices) {
            // isError picks the load-failed message. Otherwise the failure is reported as no
            // internet.
            if (isError) {
                toast(getString(R.string.load_failed))
            } else {
                toast(getString(R.string.no_internet))
            }

            // With no paywall inflated there is no option or price layout to hide, so only the
            // toast is shown.
            if (binding2 != null) {
                when (val runtimeBinding = getPaywallBinding()) {
                    is IapOfferBinding -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutError.layout.showView()
                    }

                    is IapScreenBinding -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutError.layout.showView()
                    }

                    is IapDealBinding -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutError.layout.showView()
                    }

                    is IapOfferBinding2 -> {
                        runtimeBinding.layoutOption.makeInvisible()
                        runtimeBinding.layoutError.layout.showView()
                    }

                    is IapDialogBinding -> {
                        runtimeBinding.groupPrice.makeInvisible()
                        runtimeBinding.layoutError.layout.showView()
                    }

                    is IapSaleBinding -> {
                        runtimeBinding.groupPrice.makeInvisible()
                        runtimeBinding.layoutError.layout.showView()
                    }

                    is CountdownIapBinding -> {
                        runtimeBinding.layoutContent.makeInvisible()
                        runtimeBinding.layoutError.layout.showView()
                    }
                }
            }
        } else {
            // The first failure does not show an error. It waits 1800 ms and retries once,
            // clearing showPrices so that a second failure takes the branch above and shows the
            // toast and error layout.
            this.postDelayed2(1800) {
                // The activity may have finished during the delay, or another path may already
                // have cleared showPrices. Either case skips the retry, so it runs at most once.
                if (isAlive() && showPrices) {
                    showPrices = false
                    loadAndShowOffer(this)
                }
            }
        }
    }


    fun showInterAdLoading() {
            Log.d("dev_trace", "startTimeLoadInterAds: ")
            binding.ll.visibility = View.VISIBLE
            binding.rlProgressLoading.visibility = View.VISIBLE
            binding.txtContent.text = getString(R.string.this_action_may_contain_ads)
            // The ll overlay is stretched to fill the parent and tinted semi-transparent, so it
            // covers the paywall while the ad loads.
            val layoutParams = binding.ll.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            val semiTransparent = v.a_2.getColor(this, R.color.color_80000000)
            binding.ll.setBackgroundColor(semiTransparent)
            // This callback can arrive after the activity has gone or while apiService is still
            // busy. Either case drops it without loading an ad.
            apiService.request { valueInt ->
                if (!isAlive() || apiService.isBusy) return@request
                apiService.timeout = 38L
                // A purchase that completed in the meantime skips the interstitial and closes the
                // screen instead.
                if (isPurchased) {
                    dismissLoadingAndExit()
                    return@request
                }
                ViewFinder.loadInterstitial(this, InterAdLoadCallback(valueInt, this))
            }
    }

    override fun initViews() {
    }

    override fun onConnected() {
        // The offer is reloaded 250 ms after connecting, and only while a purchase is in progress.
        // Discovery starts on every connect either way.
        if (isPurchasing) this.postDelayed2(250) {
            if (isAlive()) {
                loadAndShowOffer(this)
            }
        }
        startDiscovery()
    }

    override fun finish() {
        // All pending handler work is cancelled before finishing, so no delayed retry or countdown
        // tick runs against a closing screen.
        handler?.removeCallbacksAndMessages(null)
        // The caller always receives result code 1, whatever path led to finish.
        setResult(1)
        super.finish()
        // Pause the paywall video, if any
        previousPlanView?.let {
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> runtimeBinding.videoView.pause()
                is IapScreenBinding -> runtimeBinding.videoView.pause()
                is IapDealBinding -> runtimeBinding.video.pause()
                is IapOfferBinding2 -> runtimeBinding.video.pause()
            }
        }
    }

    override fun onDeviceStateChanged(
        device: ConnectableDevice,
        listener: DeviceConnectListener
    ) {
    }

    override fun onSessionStart() {
    }

    override fun setupActivity() {
    }

    override fun onBillingReady() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result codes are checked as separate ifs, not else-if. They are distinct values, so
        // at most one branch runs.
        if (requestCode == 1999) {
            if (resultCode == 2000) {
                // If an ad has already been shown, the interstitial flow is started again.
                // Otherwise the screen closes.
                if (hasShownAd) {
                    showInterAdLoading()
                } else {
                    dismissLoadingAndExit()
                }
            }
            if (resultCode == 2002) {
                dismissLoadingAndExit()
            }
            if (resultCode == 2001) {
                // Copies the current COUNT_TIME_OPEN_APP value into PREFS_SESSION_USER_PAY before
                // closing. prefs must already be initialised, or this throws.
                val timExpTotal = PreferencesHelper.prefs!!.getInt("COUNT_TIME_OPEN_APP", 0)
                val editor = PreferencesHelper.prefs!!.edit()
                editor.putInt("PREFS_SESSION_USER_PAY", timExpTotal).apply()
                dismissLoadingAndExit()
            }
        }
    }

    override fun onBackPressed() = handlePaywallClose(false)

    override fun onDestroy() {
        // Recreates the BillingManager singleton if it was cleared, so it is never left null when
        // this screen is destroyed.
        if(BillingManager.instance == null){
            BillingManager.instance = BillingManager()
        }
        super.onDestroy()
    }

    // Binds the inflated layout, failing on the first required view that is missing
    override fun createBinding(): BillBinding {
        // No parent is passed, so the root view's own layout params are not applied. The root must
        // be a FrameLayout for the cast below.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_bill, null, false)
        // id always holds the last ID looked up. When a lookup fails, the exception names the
        // first missing view.
        var id = R.id.description
        val description = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
        if (description != null) {
            id = R.id.groupDes
            val groupDes = ViewFinder.findChildViewById(id, view) as Group?
            if (groupDes != null) {
                id = R.id.ic_exit
                val icExit = ViewFinder.findChildViewById(id, view) as AppCompatImageView?
                if (icExit != null) {
                    id = R.id.imgGift
                    // imgGift, tv1 and wifi are only checked for presence and are not passed to
                    // BillBinding.
                    if (ViewFinder.findChildViewById(id, view) as AppCompatImageView? != null) {
                        id = R.id.layoutLoadingBilling
                        val layoutLoadingBilling = ViewFinder.findChildViewById(id, view) as ConstraintLayout?
                        if (layoutLoadingBilling != null) {
                            id = R.id.ll
                            val ll = ViewFinder.findChildViewById(id, view) as LinearLayoutCompat?
                            if (ll != null) {
                                id = R.id.lotte
                                val lotte = ViewFinder.findChildViewById(id, view) as LottieAnimationView?
                                if (lotte != null) {
                                    id = R.id.paywall1
                                    val paywall1 = ViewFinder.findChildViewById(id, view) as ViewStub?
                                    if (paywall1 != null) {
                                        id = R.id.paywallAllPlan
                                        val paywallAllPlan = ViewFinder.findChildViewById(id, view) as ViewStub?
                                        if (paywallAllPlan != null) {
                                            id = R.id.rlProgressLoading
                                            val rlProgressLoading = ViewFinder.findChildViewById(id, view) as FrameLayout?
                                            if (rlProgressLoading != null) {
                                                id = R.id.root_view
                                                val rootView = ViewFinder.findChildViewById(id, view) as ConstraintLayout?
                                                if (rootView != null) {
                                                    id = R.id.scroll
                                                    val scroll = ViewFinder.findChildViewById(id, view) as NestedScrollView?
                                                    if (scroll != null) {
                                                        id = R.id.tv1
                                                        if (ViewFinder.findChildViewById(id, view) as AppCompatTextView? != null) {
                                                            id = R.id.tvPrivacy
                                                            val tvPrivacy = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
                                                            if (tvPrivacy != null) {
                                                                id = R.id.tvTerm
                                                                val tvTerm = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
                                                                if (tvTerm != null) {
                                                                    id = R.id.txt_content
                                                                    val txtContent = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
                                                                    if (txtContent != null) {
                                                                        id = R.id.view3
                                                                        val view3 = ViewFinder.findChildViewById(id, view)
                                                                        if (view3 != null) {
                                                                            id = R.id.wifi
                                                                            if (ViewFinder.findChildViewById(id, view) as LottieAnimationView? != null) {
                                                                                return BillBinding(
                                                                                    view as FrameLayout, description,
                                                                                    groupDes, icExit, layoutLoadingBilling, ll, lotte,
                                                                                    paywall1, paywallAllPlan, rlProgressLoading, rootView, scroll,
                                                                                    tvPrivacy, tvTerm, txtContent, view3
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAdShown() {

    }

    override fun onAdDismissed() {

    }

    override fun onPause() {
        super.onPause()
        previousPlanView?.let {
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> runtimeBinding.videoView.pause()
                is IapScreenBinding -> runtimeBinding.videoView.pause()
                is IapDealBinding -> runtimeBinding.video.pause()
                is IapOfferBinding2 -> runtimeBinding.video.pause()
            }
        }

        // The whole handler queue is cleared, not just the countdown. isCountdownRunning marks the
        // countdown for restart in onResume.
        if (hasPendingCallbacks) {
            getHandler().removeCallbacksAndMessages(null)
            isCountdownRunning = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The billing loading overlay is hidden on every return to the screen.
        binding.layoutLoadingBilling.visibility = View.GONE

        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }

        // Purchases are restored on every resume, so a purchase made elsewhere is picked up
        // without reopening the screen.
        BillingManager.instance!!.restorePurchases(
            PurchaseSuccessCallback(
                this,
                false
            )
        )

        previousPlanView?.let {
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> {
                    // Video restarts only once prices have loaded and only if it is not already
                    // playing.
                    if (!runtimeBinding.videoView.isPlaying && isPriceLoaded) {
                        runtimeBinding.videoView.start()
                    }
                }

                is IapScreenBinding -> {
                    if (!runtimeBinding.videoView.isPlaying && isPriceLoaded) {
                        runtimeBinding.videoView.start()
                    }
                }

                is IapDealBinding -> {
                    if (!runtimeBinding.video.isPlaying && isPriceLoaded) {
                        runtimeBinding.video.start()
                    }
                }

                is IapOfferBinding2 -> {
                    if (!runtimeBinding.video.isPlaying && isPriceLoaded) {
                        runtimeBinding.video.start()
                    }
                }
            }
        }

        previousPlanView?.let {
            // The countdown layout is not in this list, so it gets no shake animation.
            when (val runtimeBinding = getRootPaywall()) {
                is IapOfferBinding -> runtimeBinding.btnContinue.startShakeAnimation(
                    this
                )

                is IapScreenBinding -> runtimeBinding.btnContinue.startShakeAnimation(
                    this
                )

                is IapDealBinding -> runtimeBinding.btnContinue.startShakeAnimation(
                    this
                )

                is IapOfferBinding2 -> runtimeBinding.btnContinue.startShakeAnimation(
                    this
                )

                is IapDialogBinding -> runtimeBinding.btnContinue.startShakeAnimation(
                    this
                )

                is IapSaleBinding -> runtimeBinding.btnContinue.startShakeAnimation(
                    this
                )
            }
        }

        // Clicks are re-enabled on each resume.
        isClickEnabled = true

        if (isCountdownRunning) {
            // Only the countdown layout is restarted. For any other layout the flag stays set.
            if (getPaywallBinding() is CountdownIapBinding) {
                isCountdownRunning = false
                val instance = Calendar.getInstance()
                // countdownEndTime is added to the current time as a millisecond offset. For
                // example, 90000 gives lastClickTime equal to now plus 90 s, and startCountdown
                // resumes from there.
                instance.add(Calendar.MILLISECOND, countdownEndTime.toInt())
                lastClickTime = instance.timeInMillis
                startCountdown(this, getPaywallBinding() as CountdownIapBinding)
            }
        }
    }

    fun updateTextColors() {
        // Colours are changed only when a paywall is bound. IapOfferBinding2 gets color_000435 and
        // every other layout gets color_2D2D2D.
        if (binding2 != null) {
            val white = v.a_2.getColor(this, R.color.white)
            binding.description.setTextColor(white)
            binding.tvTerm.setTextColor(white)
            binding.tvPrivacy.setTextColor(white)
            if (getPaywallBinding() is IapOfferBinding2) {
                binding.rootView.setBackgroundColor(v.a_2.getColor(this, R.color.color_000435))
            } else {
                binding.rootView.setBackgroundColor(v.a_2.getColor(this, R.color.color_2D2D2D))
            }
            binding.view3.setBackgroundColor(white)
        }
    }

}
