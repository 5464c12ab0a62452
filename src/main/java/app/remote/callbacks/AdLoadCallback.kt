package app.remote.callbacks

import android.view.View
import app.binding.MainLayoutBinding
import app.remote.view.hideView
import ads.AdEventListener
import base.BaseActivity
import com.obrinex.tvremotecontrol.RemoteApplication
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

/**
 * onDismissed and onError end the same way, so loading state is cleared whichever way the ad ends.
 */
class AdLoadCallback(
    private val application: RemoteApplication,
    private val onFinished: () -> Unit,
    private val activity: RemoteControlActivity
) :
    AdEventListener() {
    override fun onReady() {
        // The reward runs on readiness only for purchased users.
        if (activity.isPurchased()) {
            application.rewardedAd.config?.onReward?.invoke()
        }
    }

    override fun onShown() {
    }

    override fun onLoaded() {
        BaseActivity.openBillScreen(activity)
    }

    override fun onDismissed() {
        // Loads the next ad before reporting completion, so a later show has one ready.
        application.loadRewardedAd()
        onFinished.invoke()
        hideView((activity.binding as MainLayoutBinding).llLoadingAds)
        activity.apiService.loading = false
    }

    override fun onError(message: String) {
        application.loadRewardedAd()
        onFinished.invoke()
        activity.apiService.loading = false

        (activity.binding as MainLayoutBinding).llLoadingAds.visibility = View.GONE
    }
}
