package androidx.activity

import android.content.Context
import android.view.View
import androidx.emoji2.text.g_2
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.LegacyPlayerControlView
import appopen.AppOpenAdContentCallback
import app.ads2.AppOpenAdManager
import base.BaseActivity
import cast.CastFragment
import castcontrol.ControllerTask
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.common.streaming.UDPStreaming
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService
import com.obrinex.ads.appopen.EcoAppOpenAdActivity
import com.obrinex.ads.banner.EcoBannerAdView
import com.obrinex.ads.interstitial.EcoInterstitialAdActivity
import com.obrinex.ads.listapp.EcoListAppActivity
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import com.obrinex.tvremotecontrol.screen.setting.SettingsActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.firebase.installations.FirebaseInstallations
import common.AdListener
import app.binding.SettingBinding
import dialog.LoadingDialog
import executor.TaskExecutor
import java.util.concurrent.TimeUnit
import prefs.AppPreferences
import remote.DeviceConnectionListener
import request.RequestTask

/** Runs one of several deferred actions on [b], chosen by [a_5]. */
class l_2(
    @JvmField val b: Any,
    @JvmField val a_5: Int
) : Runnable {

    /**
     * Branch is chosen by a_5. A value of 1, like any value not listed, reaches
     * FirebaseInstallations.
     */
    override fun run() {
        when (a_5) {
            0 -> {
                val executor = b as ComponentActivity.j_3
                val runnable = executor.b
                if (runnable != null) {
                    // b is cleared only after run returns, so a throwing runnable stays set.
                    runnable.run()
                    executor.b = null
                }
            }

            2 -> (b as g_2.b_2).c()
            // This action always fails.
            3 -> throw NullPointerException()

            4 -> {
                val requestTask = b as RequestTask
                requestTask.execute()
            }

            5 -> {
                val timeBar = b as DefaultTimeBar
                timeBar.f(false)
            }

            6 -> (b as LegacyPlayerControlView).a()
            7 -> (b as androidx.media3.ui.p_2).i(2)
            8 -> androidx.profileinstaller.c_2.b(
                b as Context,
                TaskExecutor(4),
                androidx.profileinstaller.c_2.a,
                false
            )

            9 -> {
                // The call runs before the unconditional throw.
                android.support.v4.media.a_2.w(b)
                // This action always fails.
                throw NullPointerException()
            }
            10 -> androidx.work.impl.background.systemalarm.c_2.b(b as androidx.work.impl.background.systemalarm.c_2)
            11 -> ConnectableDevice.a(b as ConnectableDevice)
            12 -> ConnectionManager.c(b as ConnectionManager)
            13 -> UDPStreaming.b(b as UDPStreaming)
            14 -> ProgressUtil.a(b as ProgressUtil)
            15 -> (b as CameraService).stopSelf()
            16 -> {
                val jsBridge = b as EcoAppOpenAdActivity.JsBridge
                // The ad listener is told of the close before the activity finishes.
                jsBridge.appOpenAd?.listener?.onClose()
                jsBridge.activity.finish()
            }
            17 -> AdListener.openUrl((b as EcoBannerAdView.AdsJsInterface).context, "https://policy.adsvendor.example/inhouse-ads")
            18 -> (b as EcoInterstitialAdActivity.InterstitialJsBridge).interstitialAd?.adListener?.dismiss()
            19 -> (b as EcoListAppActivity.ListAppJsBridge).listAppAd?.adListener?.dismiss()
            20 -> {
                val adManager = b as AppOpenAdManager
                val activity1 = adManager.currentActivity
                // The activity is read again for each check. When it is finishing or destroyed,
                // nothing is called at all.
                if (activity1 != null && !activity1.isFinishing) {
                    val activity2 = adManager.currentActivity
                    if (activity2 != null && !activity2.isDestroyed) {
                        if (!adManager.isShowingAd && adManager.isAdAvailable()) {
                            // preferences!! throws if preferences are not set. Either flag being
                            // true falls through to handleAdNotShown.
                            if (!AppPreferences.preferences!!.getBoolean("INTER_ADS_SHOW", false)) {
                                if (!AppPreferences.preferences!!.getBoolean("PREFS_ADS_IS_SHOWING", false)) {
                                    val lastShownAt = AppPreferences.preferences!!.getLong("PREFS_TIME_SHOW_ADS", 0L)
                                    val currentTimeMillis = System.currentTimeMillis()
                                    // The cooldown defaults to 30 seconds. For example, 20,000 ms
                                    // since the last show gives 20 s, which is under 30, so the ad
                                    // is skipped. The default lastShownAt of 0 lets a first show
                                    // pass.
                                    val coolOffSeconds = AppPreferences.preferences!!.getLong("PREFS_COOL_OFF_TIME_ADS", 30L)
                                    if (TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - lastShownAt) >= coolOffSeconds) {
                                        val contentCallback = AppOpenAdContentCallback(adManager)
                                        // The content callback is attached before show, so events
                                        // raised by showing reach it.
                                        adManager.appOpenAd!!.setFullScreenContentCallback(contentCallback)
                                        adManager.listener?.onAdShowing()
                                        adManager.appOpenAd!!.show(adManager.currentActivity!!)
                                        return
                                    }
                                    // An unelapsed cooldown reports onAdSkipped, not
                                    // handleAdNotShown.
                                    adManager.listener?.onAdSkipped()
                                    return
                                }
                            }
                        }
                        // Reached when an ad is already showing or unavailable, or when either
                        // preference flag is set.
                        adManager.handleAdNotShown()
                    }
                }
            }
            // Nothing is dismissed when no dialog exists.
            21 -> (b as BaseActivity<*>).loadingDialog?.let { LoadingDialog.dismiss(it, false, 3) }
            22 -> (b as Function0<*>).invoke()
            23 -> {
                val activity = b as PaywallOfferActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            24 -> {
                val listener = b as DeviceConnectionListener
                val activity = listener.hostActivity
                activity.showMessage(activity.getString(com.obrinex.tvremotecontrol.R.string.connection_error))
            }
            25 -> {
                val fragment = b as CastFragment
                val castController = fragment.castController
                if (castController != null) {
                    // The controller task runs on a new thread. It is skipped when there is no
                    // controller.
                    Thread(ControllerTask(castController)).start()
                }
            }
            26 -> {
                val activity = b as SettingsActivity
                (activity.binding() as SettingBinding).layoutPremium.visibility = View.VISIBLE
                (activity.binding() as SettingBinding).layoutUnPremium.visibility = View.GONE
            }
            27 -> CarouselLayoutManager.a(b as CarouselLayoutManager)
            28 -> MaterialTimePicker.c(b as MaterialTimePicker)
            else -> FirebaseInstallations.b(b as FirebaseInstallations)
        }
    }
}
