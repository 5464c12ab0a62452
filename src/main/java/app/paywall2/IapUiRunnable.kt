package app.paywall2

import android.view.View
import app.binding.ActivityPaywallConnectBinding
import app.binding.ConnectSuccessBinding
import app.binding.ConnectSuccessBinding2
import app.binding.ConnectSuccessLayoutVariantC
import app.binding.ConnectSuccessLayoutVariantD
import app.binding.ConnectSuccessPaywall2Binding
import app.binding.HowTrialBinding
import databinding.ActivityHowTrialPaywallBinding
import app.binding.HowTrialBindingA
import app.remoteconfig.BillingManager
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferResultCallback
import app.iap.paywall.PaywallBlockDialog
import app.iap.paywall.PaywallLimitDialog
import app.iap.paywall.PaywallPurchaseCallback

// type picks which screen target is: 0 connect success, 1 how trial, 2 offer, 3 block dialog, else limit dialog
internal class IapUiRunnable(
    private val success: Boolean,
    private val target: Any,
    private val type: Int,
) : Runnable {
    /**
     * The type code decides which class target is cast to, so a target of any other class throws
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> {
                val connectActivity = target as ConnectSuccessPaywallActivity
                if (success) {
                    // A null paywallBinding skips the button, but the IAP setup and subscription
                    // check below still run.
                    if (connectActivity.paywallBinding != null) {
                        // A binding type not listed here matches no branch, so the continue button
                        // stays hidden with no error.
                        when (connectActivity.requirePaywallBinding()) {
                            is ConnectSuccessBinding -> {
                                val paywall = connectActivity.requirePaywallBinding() as ConnectSuccessBinding
                                paywall.btnContinue.visibility = View.VISIBLE
                                connectActivity.shakeView(paywall.btnContinue)
                            }
                            is ConnectSuccessBinding2 -> {
                                val paywall = connectActivity.requirePaywallBinding() as ConnectSuccessBinding2
                                paywall.btnContinue.visibility = View.VISIBLE
                                connectActivity.shakeView(paywall.btnContinue)
                            }
                            is ConnectSuccessLayoutVariantC -> {
                                val paywall = connectActivity.requirePaywallBinding() as ConnectSuccessLayoutVariantC
                                paywall.btnContinue.visibility = View.VISIBLE
                                connectActivity.shakeView(paywall.btnContinue)
                            }
                            is ConnectSuccessLayoutVariantD -> {
                                val paywall = connectActivity.requirePaywallBinding() as ConnectSuccessLayoutVariantD
                                paywall.btnContinue.visibility = View.VISIBLE
                                connectActivity.shakeView(paywall.btnContinue)
                            }
                        }
                    }
                    // IAP values are set up before the subscription check starts.
                    ConnectSuccessPaywallActivity.initIapValues(connectActivity)
                    // BillingManager.instance is created on first use; every branch here shares
                    // that one instance.
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    // The purchase callback only acts when a purchase is reported.
                    BillingManager.instance!!.checkSubscriptions(ConnectSuccessPurchaseCallback2(connectActivity))
                } else {
                    // On failure no subscription check is made; only the load failure is shown.
                    ConnectSuccessPaywallActivity.showLoadFailure(connectActivity)
                }
                // Runs after both success and failure, so purchasing is re-enabled and the spinner
                // hidden whatever the outcome.
                connectActivity.canPurchase = true
                // Assumes the activity's main binding is an ActivityPaywallConnectBinding; any
                // other type throws here.
                val binding = connectActivity.binding as ActivityPaywallConnectBinding
                binding.rlProgressLoading.visibility = View.GONE
            }
            1 -> {
                val trialActivity = target as HowTrialPaywallActivity
                if (success) {
                    // A null paywallBinding skips the button, and the listed binding types are the
                    // only ones that show it.
                    if (trialActivity.paywallBinding != null) {
                        when (trialActivity.requirePaywallBinding()) {
                            is HowTrialBindingA -> {
                                val paywall = trialActivity.requirePaywallBinding() as HowTrialBindingA
                                paywall.btnContinue.visibility = View.VISIBLE
                                trialActivity.shakeView(paywall.btnContinue)
                            }
                            is ConnectSuccessPaywall2Binding -> {
                                val paywall = trialActivity.requirePaywallBinding() as ConnectSuccessPaywall2Binding
                                paywall.btnContinue.visibility = View.VISIBLE
                                trialActivity.shakeView(paywall.btnContinue)
                            }
                            is HowTrialBinding -> {
                                val paywall = trialActivity.requirePaywallBinding() as HowTrialBinding
                                paywall.btnContinue.visibility = View.VISIBLE
                                trialActivity.shakeView(paywall.btnContinue)
                            }
                        }
                    }
                    HowTrialPaywallActivity.selectConfig(trialActivity)
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    BillingManager.instance!!.checkSubscriptions(OnTipCancelAction(trialActivity))
                } else {
                    HowTrialPaywallActivity.retryOrShowError(trialActivity)
                }
                // As in the connect branch, the screen is unlocked and the spinner hidden on both
                // outcomes.
                trialActivity.clickable = true
                val binding = trialActivity.binding as ActivityHowTrialPaywallBinding
                binding.rlProgressLoading.visibility = View.GONE
            }
            2 -> {
                val offerActivity = target as PaywallOfferActivity
                // A failure with an empty offerInfo does nothing. Otherwise the purchase is
                // checked again for that offer, with the flag set to true.
                if (success) {
                    PaywallOfferActivity.handlePurchaseSuccess(offerActivity)
                } else if (offerActivity.offerInfo.isNotEmpty()) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    BillingManager.instance!!.checkSubscriptionPurchase(
                        offerActivity.offerInfo,
                        true,
                        PaywallOfferResultCallback(offerActivity),
                    )
                }
            }
            // On failure the dialog only shows its load error, with no retry and no subscription
            // check.
            3 -> {
                val blockDialog = target as PaywallBlockDialog
                if (success) {
                    PaywallBlockDialog.initIapConfig(blockDialog)
                    if (BillingManager.instance == null) {
                        BillingManager.instance = BillingManager()
                    }
                    BillingManager.instance!!.checkSubscriptions(PaywallPurchaseCallback(blockDialog))
                } else {
                    val defaultValue = PaywallBlockDialog.defaultValue
                    blockDialog.showLoadError(true)
                }
            }
            else -> {
                // This branch catches every type not listed above, negative values included. A
                // failure here is ignored, and a success is tracked with an empty second argument.
                val limitDialog = target as PaywallLimitDialog
                if (success) {
                    limitDialog.trackPurchase(limitDialog.iapProductId, "")
                }
            }
        }
    }
}
