package app.callback2

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.capability.RemoteCameraControl
import com.connectsdk.service.capability.ScreenMirroringControl
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi
import com.connectsdk.service.webos.lgcast.remotecamera.capture.CameraCapture
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService
import app.remoteconfig.BillingManager
import com.obrinex.tvremotecontrol.app.billing.Prefs
import com.obrinex.tvremotecontrol.util.PrefsUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.CountDownLatch
import billing.e0_2
import billing.z_2

// Routes callbacks of several kinds to [target]; [kind] selects the behaviour where one interface serves several uses.
class CallbackRouter(val kind: Int, val target: Any?) :
    i1.g_2.a_2<Any?>,
    ScreenMirroringControl.ScreenMirroringErrorListener,
    LocalBroadcastEx.BroadcastListener,
    CameraCapture.ErrorCallback,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    SynchronizationGuard.CriticalSection<Any?>,
    AnalyticsEventLogger,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?> {

    override fun onError(error: ScreenMirroringControl.ScreenMirroringError?) {
        WebOSTVService.a(target as ScreenMirroringControl.ScreenMirroringErrorListener, error)
    }

    override fun onError(message: String?) {
        CameraService.a(target as CameraService, message)
    }

    fun onPurchasesUpdated(billingResult: BillingResult?, purchases: List<Purchase?>?) {
        val mgr = target as BillingManager
        if ((billingResult != null && billingResult.responseCode == 1).not() && purchases != null) {
            for (purchase in purchases) {
                if (purchase == null) continue
                val json = purchase.c
                if (json.optInt("purchaseState", 1) == 4) continue
                if (json.optBoolean("acknowledged", true)) {
                    PrefsUtils.putBoolean(Prefs.preferences, "edit(...)", "PREFS_PURCHASED", true)
                    PrefsUtils.putBoolean(Prefs.preferences, "edit(...)", "PREFS_PURCHASE_REMOVE_REMOTE", false)
                } else {
                    val token = json.optString("token", json.optString("purchaseToken"))
                    if (token != null) {
                        // Acknowledges the purchase through the billing client.
                        val params = t5.a_2()
                        params.a = token
                        val client = mgr.billingClient!!
                        val listener = g1.c_2(14)
                        if (!client.p()) {
                            val result = com.android.billingclient.api.b_2.l
                            client.y(z_2.a(2, 3, result))
                            g1.c_2.b(result)
                            continue
                        }
                        if (TextUtils.isEmpty(params.a)) {
                            zzb.zzk("BillingClient", "Please provide a valid purchase token.")
                            val result = com.android.billingclient.api.b_2.i
                            client.y(z_2.a(26, 3, result))
                            g1.c_2.b(result)
                            continue
                        }
                        if (!client.l) {
                            val result = com.android.billingclient.api.b_2.b
                            client.y(z_2.a(27, 3, result))
                            g1.c_2.b(result)
                            continue
                        }
                        if (client.x(e0_2(client, params, listener), 30000L, t5.n_2(client, listener, 1), client.t()) == null) {
                            val result = client.v()
                            client.y(z_2.a(25, 3, result))
                            g1.c_2.b(result)
                        }
                        continue
                    }
                    throw IllegalArgumentException("Purchase token must be set")
                }
            }
        }
    }

    override fun execute(): Any? {
        return WorkInitializer.a(target as WorkInitializer)
    }

    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> (listener as g1.s_2.a_2).u(target as g1.w_2)
            2 -> (listener as g1.s_2.a_2).r(target as List<*>)
            3 -> (listener as g1.s_2.a_2).s(target as h1.b_2)
            else -> {}
        }
    }

    override fun logEvent(name: String?, params: Bundle?) {
        AnalyticsDeferredProxy.b(target as AnalyticsDeferredProxy, name, params)
    }

    override fun onConsentInfoUpdateFailure(error: FormError?) {
        // The failure is ignored.
    }

    override fun onReceive(intent: Intent?) {
        when (kind) {
            11 -> RemoteCameraApi.c(target as RemoteCameraControl.RemoteCameraPropertyChangeListener, intent)
            else -> RemoteCameraApi.d(target as RemoteCameraControl.RemoteCameraPlayingListener, intent)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            19 -> Utils.a(target as CountDownLatch, task)
            20 -> CrashlyticsWorker.a(target as Runnable, task)
            else -> FirebaseRemoteConfig.i(target as FirebaseRemoteConfig, task)
        }
    }
}
