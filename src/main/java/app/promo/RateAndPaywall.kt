/*
 * Extension functions on RemoteControlActivity for rating prompts, tab fragment switching, the
 * back-press paywall flow and the disconnect sheet. countSessionAndPrompt keeps click counters in
 * PreferencesHelper and, at fixed counts, shows a rating dialog or starts the Play in-app review
 * flow. replaceFragment swaps what R.id.containerFragment shows. setupBackLogic opens BillActivity
 * on its first run and a PaywallLimitDialog afterwards. showDisconnectSheet manages one
 * DisconnectBottomSheet. They share activity fields such as previousTab, isFirstTabVisit,
 * isAdsPaused and disconnectSheet, and each preferences!! access needs
 * PreferencesHelper.preferences set beforehand.
 */
package app.promo

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import analytics.Analytics
import app.iap.paywall.PaywallLimitDialog
import app.remote.actions.ChannelFragment
import app.remote.callbacks.RemoteLaunchIntentConfigurer
import app.remote.dialog.AskRateDialog
import app.remote.dialog.FeedbackDialog
import app.remote.ui.ChannelLgFragment
import app.remoteconfig.ClickLimiter
import app.remoteconfig.PreferencesHelper
import app.review.ReviewFlowListener
import app.roku.remote.ChannelRokuFragment
import base.ViewBindingFragment
import bottomsheet.DisconnectBottomSheet
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.remote.view.withRemoteApplication
import remote.control.ChromeCastChannelFragment
import remote.firetv.RemoteFireTvFragment

/**
 * The branch depends on the open-app count against the stored paying session: equal counts toward
 * a dialog at 20, one higher counts toward a review request at 10, and any other value does
 * nothing. For example, with PREFS_SESSION_USER_PAY at 5, an open count of 5 takes the first
 * branch, 6 the second and 7 neither.
 */
internal fun RemoteControlActivity.countSessionAndPrompt() {
    if (PreferencesHelper.readInt(0, "COUNT_TIME_OPEN_APP") ==
        PreferencesHelper.readInt(-1, "PREFS_SESSION_USER_PAY")) {
        // This counter is written back on every call and never reset here, so the == 20 test fires
        // only on the 20th counted click.
        val countTimeClickRemotePayUser =
            PreferencesHelper.readInt(0, "COUNT_TIME_CLICK_REMOTE_PAY_USER") + 1
        PreferencesHelper.getEditor()
            .putInt("COUNT_TIME_CLICK_REMOTE_PAY_USER", countTimeClickRemotePayUser).apply()

        if (countTimeClickRemotePayUser == 20) {
            // A true PREFS_IS_ENABLE_BOTTOM_SHEET_ASK_RATE selects FeedbackDialog; false, which is
            // also the fallback, selects AskRateDialog.
            val dialog = if (!PreferencesHelper.preferences!!
                    .getBoolean("PREFS_IS_ENABLE_BOTTOM_SHEET_ASK_RATE", false)
            ) {
                AskRateDialog(this@countSessionAndPrompt)
            } else {
                FeedbackDialog(this@countSessionAndPrompt)
            }
            dialog.show()
        }
    } else if (PreferencesHelper.readInt(0, "COUNT_TIME_OPEN_APP") ==
        PreferencesHelper.readInt(-1, "PREFS_SESSION_USER_PAY") + 1
    ) {
        // The next-session counter only advances while PREFS_IS_USER_ALLOW_RATE is true, and it
        // reaches 10 only once.
        if (PreferencesHelper.preferences!!.getBoolean("PREFS_IS_USER_ALLOW_RATE", false)) {
            val countTimeClickRemotePayUserNextSs =
                PreferencesHelper.readInt(0, "COUNT_TIME_CLICK_REMOTE_PAY_USER_NEXT_SS") + 1
            PreferencesHelper.getEditor()
                .putInt("COUNT_TIME_CLICK_REMOTE_PAY_USER_NEXT_SS", countTimeClickRemotePayUserNextSs)
                .apply()

            if (countTimeClickRemotePayUserNextSs == 10) {
                Log.d("RateDebug", "showRateInApp: ")
                analyticsHelper.value.let { helper ->
                    if (!PreferencesHelper.preferences!!.getBoolean("PREFS_DONE_RATE", false)) {
                        val manager: ReviewManager = ReviewManagerFactory.create(helper.activity)
                        val flow = manager.requestReviewFlow()
                        flow.addOnCompleteListener(ReviewFlowListener(manager, helper))
                    }
                }
            }
        }
    }
}

/**
 * Builds a single transaction that hides the outgoing fragment, shows or adds the new one and
 * commits it. previousTab is read here but never changed.
 */
internal fun RemoteControlActivity.replaceFragment(
    fragment: ViewBindingFragment<*>,
    currentFragment: ViewBindingFragment<*>?
) {
    val fragmentManager: FragmentManager = supportFragmentManager
    val fragmentTransaction = fragmentManager.beginTransaction()
    // Leaving one of the five channel fragment types, or having previousTab equal NO_TAB, selects
    // the first animation set below. For example, going from ChannelLgFragment to any fragment
    // enters with act_pull_in_left.
    val isLeft =
        ((currentFragment is ChannelRokuFragment) || (currentFragment is RemoteFireTvFragment) ||
                (currentFragment is ChannelFragment) || (currentFragment is ChromeCastChannelFragment) ||
                (currentFragment is ChannelLgFragment)) || previousTab == NO_TAB
    // Enter, exit, pop enter and pop exit animations of the transaction
    if (isLeft) {
        fragmentTransaction.setCustomAnimations(
            R.anim.act_pull_in_left,
            R.anim.act_push_out_right,
            R.anim.act_pull_in_right,
            R.anim.act_push_out_left
        )
    } else {
        fragmentTransaction.setCustomAnimations(
            R.anim.act_pull_in_right,
            R.anim.act_push_out_left,
            R.anim.act_pull_in_left,
            R.anim.act_push_out_right
        )
    }
    // With previousTab at NO_TAB the adsHelper fragment is hidden in place of currentFragment; in
    // either case a fragment is only hidden when it is added and visible.
    if (previousTab == NO_TAB) {
        adsHelper.value.let { adsFrag ->
            if (adsFrag.isAdded && adsFrag.isVisible) {
                fragmentTransaction.hide(adsFrag)
            }
        }
    } else {
        currentFragment?.let { currFrag ->
            if (currFrag.isAdded && currFrag.isVisible) {
                fragmentTransaction.hide(currFrag)
            }
        }
    }

    // An added fragment is only shown again, so it keeps its view and state. A new fragment is
    // added, and if add throws IllegalStateException it is shown instead.
    if (fragment.isAdded) {
        fragmentTransaction.show(fragment)
    } else {
        try {
            fragmentTransaction.setReorderingAllowed(true)
            fragmentTransaction.add(R.id.containerFragment, fragment, null)
        } catch (e: IllegalStateException) {
            fragmentTransaction.show(fragment)
        }
    }
    // This commit runs even after the activity has saved its state, but the change can then be
    // lost if the activity is restored from that state.
    fragmentTransaction.commitAllowingStateLoss()
}

/**
 * isFirstTabVisit is set before anything else, so only the first call launches BillActivity; every
 * later call on the same activity shows a PaywallLimitDialog.
 */
internal fun RemoteControlActivity.setupBackLogic() {
    if (!isFirstTabVisit) {
        isFirstTabVisit = true
        // The flag is true when unset. It decides whether ResetPaywallAction runs and is also
        // passed to RemoteLaunchIntentConfigurer, which receives the intent before launch.
        val enableInterBackPaywall = PreferencesHelper.preferences!!.getBoolean("PREFS_IS_ENABLE_INTER_BACK_PAYWALL", true)
        if (enableInterBackPaywall) {
            withRemoteApplication(this, ResetPaywallAction)
        }
        if (!isIapPlanEnabled) {
            // maxClicks is set on ClickLimiter itself, so Int.MAX_VALUE lifts the limit for every
            // later reader, and nothing here restores it.
            ClickLimiter.maxClicks = Int.MAX_VALUE
        }
        val intentConfigurer = RemoteLaunchIntentConfigurer(enableInterBackPaywall, this, brand ?: "None")
        val intent = Intent(this, BillActivity::class.java)
        intentConfigurer.invoke(intent)
        startActivityForResult(intent, 322889911, null)
    } else {
        val dialog = PaywallLimitDialog(this).apply {
            onRetry = ClickCallbackWrapper {
                // Checking and setting isAdsPaused means handleLimitDialogRetry runs once, and
                // further retries do nothing until isAdsPaused is false again.
                if (!this@setupBackLogic.isAdsPaused) {
                    this@setupBackLogic.isAdsPaused = true
                    this@setupBackLogic.handleLimitDialogRetry()
                }
            }
            onPurchaseSuccess = ActivityCallInvoker(this@setupBackLogic)
        }
        dialog.show()
    }
}

/**
 * Any sheet still showing is dismissed first, and the new one replaces it in disconnectSheet.
 */
internal fun RemoteControlActivity.showDisconnectSheet() {
    if (disconnectSheet?.isShowing() == true) {
        disconnectSheet?.dismissAllowingStateLoss()
    }
    val sheet = DisconnectBottomSheet(this)
    disconnectSheet = sheet
    sheet.onDisconnectClick = {
        disconnectDevice()
        if (currentTab == chromecastTab) {
            // Analytics.instance is created here when missing, so logEvent below has an instance
            // to use.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("ChromecastRemote_Disconnect_Clicked")
        }
    }
    // Hide the bottom container while the sheet is shown and restore it afterwards (the binding
    // has no bottom_container id: the bottom ad box, layoutAds, is what the sheet covers)
    disconnectSheet?.onShown = {
        if (!isScreenClosing()) {
            binding.layoutAds.visibility = View.INVISIBLE
        }
    }
    disconnectSheet?.onDismissed = {
        if (!isScreenClosing()) {
            binding.layoutAds.visibility = View.VISIBLE
        }
        disconnectSheet = null
    }
    // If isAlive() is false the sheet is never shown, and the reference is dropped so it does not
    // point at an unshown sheet.
    if (isAlive()) {
        disconnectSheet?.show(supportFragmentManager, null)
    } else {
        disconnectSheet = null
    }
}

/** The remote-button helpers call the rating prompt with the screen as argument. */
@JvmName("countSessionAndPromptFor")
internal fun countSessionAndPrompt(activity: RemoteControlActivity) = activity.countSessionAndPrompt()
