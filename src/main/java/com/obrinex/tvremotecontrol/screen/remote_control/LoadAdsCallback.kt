/*
 * Decides, each time it is invoked with the application, whether to show the rewarded ad as a
 * full-screen ad or stop waiting and run onDone. Below 99 attempts it acts only when the ad is
 * loaded or its state is 3, and otherwise does nothing. From 99 attempts on it always acts: it
 * shows a loaded ad, or hides the loading row, stops the loader and calls onDone.
 */
package com.obrinex.tvremotecontrol.screen.remote_control

import android.view.View
import app.remote.callbacks.ShowAdOnLaunch
import com.obrinex.tvremotecontrol.RemoteApplication
import app.binding.MainLayoutBinding

internal class LoadAdsCallback(
    private val attempts: Int,
    private val activity: RemoteControlActivity,
    private val onDone: () -> Unit
) : (RemoteApplication) -> Unit {
    override fun invoke(application: RemoteApplication) {
        // Below 99 attempts keep waiting unless the ad is ready or its load state is 3
        if (this.attempts < 99) {
            if (application.getRewardedAd().isLoaded()) {
                if (!activity.skipFullScreenAd) {
                    activity.loadingAds.isLoadedAds = true
                    activity.loadingAds.stop()
                    // onDone goes into ShowAdOnLaunch rather than being called here, so the next
                    // step waits until that ad callback runs it.
                    activity.displayFullScreenAd(adsCallback = ShowAdOnLaunch(activity, onDone))
                }
            } else if (application.getRewardedAd().state == 3) {
                (activity.binding as MainLayoutBinding).llLoadingAds.visibility = View.GONE
                activity.loadingAds.stop()
                activity.loadingAds.isLoadedAds = false
                onDone()
            }
        } else if (application.getRewardedAd().isLoaded()) {
            if (!activity.skipFullScreenAd) {
                activity.loadingAds.isLoadedAds = true
                activity.loadingAds.stop()
                activity.displayFullScreenAd(adsCallback = ShowAdOnLaunch(activity, onDone))
            }
        } else {
            (activity.binding as MainLayoutBinding).llLoadingAds.visibility = View.GONE
            activity.loadingAds.stop()
            activity.loadingAds.isLoadedAds = false
            onDone()
        }
    }
}
