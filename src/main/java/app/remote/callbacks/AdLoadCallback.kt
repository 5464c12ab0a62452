package app.remote.callbacks

import android.view.View
import okhttp3.Response
import okhttp3.WebSocket
import request.RequestData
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
            // No reward is configured on the rewarded-ad manager (InterstitialAdManager has no
            // reward hook); the caller's action runs through onDismissed instead.
            // application.rewardedAd.config?.onReward?.invoke()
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
        (activity.binding as MainLayoutBinding).linearContainer.hideView()
        activity.loadingAds.isLoadedAds = false
    }

    // The rest of AdEventListener's members are socket and feed callbacks that an ad's event
    // listener does not use.
    override suspend fun request(data: RequestData): Any? = null

    override fun fetchItems(key: String, items: List<*>): List<*> = items

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}

    override fun onMessage(webSocket: WebSocket, text: String) {}

    override fun onAdClicked() {}

    override fun onError(message: String) {
        application.loadRewardedAd()
        onFinished.invoke()
        activity.loadingAds.isLoadedAds = false

        (activity.binding as MainLayoutBinding).linearContainer.visibility = View.GONE
    }
}
