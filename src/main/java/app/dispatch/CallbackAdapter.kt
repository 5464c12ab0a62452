/*
 * Adapts one target object to many callback interfaces, so the same class can serve as a timer
 * listener, broadcast and command listener, handler callback, task continuation, transformer,
 * critical section, canvas operation and deferred handler. Each override casts target, and usually
 * its parameter, to the types that method expects and passes them to a method of that type. A
 * wrong pairing of target and interface therefore fails with ClassCastException when the callback
 * fires, not when the adapter is built. Only invoke, execute and handleMessage read kind; every
 * other override ignores it.
 */
package app.dispatch

import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Message

import com.connectsdk.service.capability.ScreenMirroringControl
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.common.connection.LGCastCommandListener
import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil
import com.connectsdk.service.webos.lgcast.screenmirroring.api.ScreenMirroringApi
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAccessibilityService
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher
import com.obrinex.tvremotecontrol.R
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent

import org.json.JSONObject

import remote.control.RemoteChromeCastFragment

/**
 * Forwards a callback to [target]; where several callbacks share one method, [kind] selects the call.
 */
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : i1.g_2.a_2<Any?>, LGCastCommandListener, TimerUtil.TimerListener,
    LocalBroadcastEx.BroadcastListener, HandlerThreadEx.HandlerCallback, c.b_2<Any?>,
    SynchronizationGuard.CriticalSection<Any?>, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, Transformer<Any?, Any?> {
    /**
     * Kinds 1 and 3 pass the target to a method of the parameter, kind 0 calls b(0) on the
     * parameter without using target, and any kind not listed only casts p1, so a wrongly typed
     * argument still fails here.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val param = p1 as g1.s_2.a_2
                param.b(0)
            }

            1 -> {
                val self = target as g1.n_2
                val `val` = p1 as g1.s_2.a_2
                `val`.g(self)
            }

            2 -> {
                throw NullPointerException()
            }

            3 -> {
                val self = target as g1.f_2
                val `val` = p1 as g1.s_2.a_2
                `val`.n(self)
            }

            else -> {
                p1 as m1.b_2
            }
        }
    }

    /**
     * The Intent overload: the target, cast to the screen-mirroring start listener, goes to
     * ScreenMirroringApi.a together with the intent.
     */
    override fun onReceive(paramIntent: Intent) {
        ScreenMirroringApi.a(target as ScreenMirroringControl.ScreenMirroringStartListener, paramIntent)
    }

    /**
     * SuccessContinuation form: the fetched ConfigContainer and the fetch response held in target
     * go to ConfigFetchHandler.b, and the returned Task is what the chained task follows.
     */
    override fun then(paramObject: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, paramObject as ConfigContainer)
    }

    /**
     * The JSONObject overload, from the command listener, hands the received JSON to the
     * ConnectionManager held in target.
     */
    override fun onReceive(paramJSONObject: JSONObject) {
        ConnectionManager.a(target as ConnectionManager, paramJSONObject)
    }

    /**
     * Continuation form: the finished task and the task held in target go to
     * FirebaseRemoteConfig.h, and its return becomes the continuation's result.
     */
    override fun then(paramTask: Task<Any?>): Any? {
        return FirebaseRemoteConfig.h(target as Task<*>, paramTask)
    }

    /**
     * p0 is the grant result as a Boolean, so a non-Boolean value fails the cast. A grant turns
     * voice mode on; a denial either shows the request message again or opens the system settings.
     */
    override fun a(p0: Any?) {
        val self = target as RemoteChromeCastFragment
        val isGranted = p0 as Boolean

        if (isGranted) {
            self.isVoiceActive = true
            self.startVoiceMode()

        } else {
            // Check if we should show rationale
            if (self.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                // User denied but didn't check "never ask again"
                self.showMessage(self.getString(R.string.request_permission_record_audio), false)
            } else {
                // User denied AND checked "never ask again": open the app's settings page
                val activity = self.activity
                // A fragment with no attached activity shows nothing and starts nothing.
                if (activity != null) {
                    self.networkUtils.value
                    try {
                        // Opens this app's details page, where the microphone permission can be
                        // granted by hand; the package URI built from the activity's package name
                        // selects which app's page opens.
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent.data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        // If starting the details screen throws, the general settings screen opens
                        // instead and the exception goes to Crashlytics; a failure of this second
                        // start is not caught.
                        activity.startActivity(Intent("android.settings.SETTINGS"))
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    /**
     * Transformer step: the SessionEvent and the logger held in target go to EventGDTLogger.a.
     */
    override fun apply(paramObject: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, paramObject as SessionEvent)
    }

    /**
     * Body run under the synchronization guard: kind 13 loads client metrics from the store, and
     * every other kind hands the target to Uploader.i.
     */
    override fun execute(): Any? {
        val self = target
        when (kind) {
            13 -> {
                return (self as ClientHealthMetricsStore).loadClientMetrics()
            }

            else -> {
                return Uploader.i(self as Uploader)
            }
        }
    }

    /**
     * Called with the provider once the deferred dependency is available, and forwards it to the
     * analytics proxy held in target.
     */
    override fun handle(paramProvider: Provider<Any?>) {
        AnalyticsDeferredProxy.a(target as AnalyticsDeferredProxy, paramProvider)
    }

    /**
     * Kind 10 routes the message to the accessibility service and any other kind to the app event
     * dispatcher; both receive the target and the message.
     */
    override fun handleMessage(paramMessage: Message) {
        if (kind == 10) {
            UibcAccessibilityService.a(target as UibcAccessibilityService, paramMessage)
        } else {
            UibcAppEventDispatcher.a(target as UibcAppEventDispatcher, paramMessage)
        }
    }

    /**
     * Each timer tick calls ProgressUtil.b on the target.
     */
    override fun onTime() {
        ProgressUtil.b(target as ProgressUtil)
    }

    /**
     * Passes the layout held in target and the canvas to MaskableFrameLayout.a.
     */
    override fun run(paramCanvas: Canvas) {
        MaskableFrameLayout.a(target as MaskableFrameLayout, paramCanvas)
    }
}
