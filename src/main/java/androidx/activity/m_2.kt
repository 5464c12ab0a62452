package androidx.activity

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerControlView

import app.image.loadImage
import base.BaseActivity
import callbacks.DeferredCallback
import gif.GifHelper
import playlist.PlaylistController
import router.BottomSheetRouterFragment
import tasks.TaskScheduler
import util.Utils

import com.connectsdk.service.RokuService
import com.connectsdk.service.command.ServiceCommand
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil
import com.obrinex.ads.appopen.EcoAppOpenAdActivity
import com.obrinex.ads.interstitial.EcoInterstitialAdActivity
import com.obrinex.ads.listapp.EcoListAppActivity
import com.obrinex.ads.nativead.EcoNativeAdView
import com.obrinex.ads.reward.EcoRewardActivity
import com.obrinex.tvremotecontrol.screen.iap.ConnectSuccessPaywallActivity
import com.obrinex.tvremotecontrol.screen.iap.HowTrialPaywallActivity
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity

import java.util.Arrays

/**
 * Runnable that performs one of several actions on [target], chosen by [caseId].
 */
class m_2(val target: Any, val caseId: Int) : Runnable {
    /**
     * caseId picks the action and target must be of the type that branch casts to. Any id outside
     * 0 to 22 falls to the last branch, so a target that is not a SettingsActivity throws
     * ClassCastException there.
     */
    override fun run() {
        when (caseId) {
            0 -> n_2.a(target as n_2)
            1 -> androidx.fragment.app.i_2.a(target as androidx.fragment.app.i_2)
            2 -> {
                val task = target as TaskScheduler.ScheduledTask
                if (!task.isCancelled) {
                    throw NullPointerException()
                }
            }
            3 -> {
                target as DeferredCallback
                throw NullPointerException()
            }
            4 -> {
                val vrGLSurfaceView = target as SphericalGLSurfaceView
                val surface = vrGLSurfaceView.j
                if (surface != null) {
                    // Listeners are told only while a surface exists, and before it is released.
                    for (listener in vrGLSurfaceView.a) {
                        listener.d()
                    }
                }
                vrGLSurfaceView.i?.release()
                surface?.release()
                // Clearing both fields makes a second run a no-op: nothing is released twice and
                // no listener is called again.
                vrGLSurfaceView.i = null
                vrGLSurfaceView.j = null
            }
            5 -> (target as PlayerControlView).o()
            6 -> (target as androidx.media3.ui.p_2).n.start()
            7 -> (target as PlaylistController.Cursor).position = -1
            8 -> {
                android.support.v4.media.a_2.w(target)
                throw NullPointerException()
            }
            9 -> {
                val gifHelper = target as GifHelper
                // Takes gifHelper.lock and then frameState. Other code that holds both must take
                // them in this same order, or two threads can deadlock.
                synchronized(gifHelper.lock) {
                    gifHelper.isRunning = false
                    val frameState = gifHelper.frameState
                    synchronized(frameState) {
                        Arrays.fill(frameState.flags, false)
                        frameState.dirty = true
                    }
                    // The resource is closed while still holding the lock, so no caller under the
                    // same lock sees it open after isRunning is false.
                    gifHelper.resource?.close()
                }
            }
            10 -> androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
            11 -> RokuService.a(target as ServiceCommand<*>)
            12 -> ProgressUtil.c(target as ProgressUtil)
            13 -> {
                val jsBridge = target as EcoAppOpenAdActivity.JsBridge
                Utils.openLink(jsBridge.activity, "https://policy.example/inhouse-ads")
            }
            14 -> {
                val bridge = target as EcoInterstitialAdActivity.InterstitialJsBridge
                // A missing ad or callback skips only the notice; the activity still finishes.
                bridge.interstitialAd?.callback?.onAdDismissed()
                bridge.activity.finish()
            }
            15 -> {
                val jsBridge = target as EcoListAppActivity.ListAppJsBridge
                Utils.openLink(jsBridge.activity, "https://policy.example/inhouse-ads")
            }
            16 -> {
                val nativeAdView = target as EcoNativeAdView
                val iconSize = Utils.dpToPx(nativeAdView.context, 30f)
                val smallSpace = Utils.dpToPx(nativeAdView.context, 5.5f)
                val ivInfo = AppCompatImageView(nativeAdView.context).apply {
                    setBackgroundResource(com.obrinex.ads.R.drawable.bg_ripple_circle)
                    setPadding(smallSpace, smallSpace, smallSpace, smallSpace)
                    loadImage(com.obrinex.ads.R.drawable.ic_info_round, null)
                    layoutParams = ConstraintLayout.LayoutParams(iconSize, iconSize).apply {
                        this.i = ConstraintLayout.LayoutParams.PARENT_ID
                        this.v = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
                // The icon is added before its click listener is set; both happen on this run
                // only, so running it twice adds a second icon.
                nativeAdView.addView(ivInfo)
                ivInfo.setOnClickListener(androidx.media3.ui.i_2(nativeAdView, 5))
            }
            17 -> {
                target as EcoRewardActivity.OkAction
                throw NullPointerException()
            }
            18 -> {
                val routerFragment = target as BottomSheetRouterFragment
                routerFragment.baseActivity?.let { deviceProviderActivity ->
                    if (!deviceProviderActivity.isDeviceConnected && !deviceProviderActivity.isPairing) {
                        deviceProviderActivity.onConnectionFailed(null, null)
                    }
                }
            }
            19 -> {
                val activity = target as ConnectSuccessPaywallActivity
                activity.toast(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            20 -> {
                val activity = target as HowTrialPaywallActivity
                activity.toast(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            21 -> {
                val activity = target as RemoteControlActivity
                // Uses the container's height at run time; if it has not been laid out yet, this
                // is 0.
                activity.loadBannerAds(activity.binding.relativeContainer.height, false)
            }
            22 -> {
                val activity = target as BaseActivity
                activity.toast(activity.getString(com.obrinex.tvremotecontrol.R.string.error_message_launch_app_ss))
            }
            else -> {
                val activity = target as SettingsActivity
                activity.binding.llLoadingAds.visibility = View.GONE
            }
        }
    }
}
