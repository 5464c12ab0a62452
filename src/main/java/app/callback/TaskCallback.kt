package app.callback

import android.content.Intent
import app.remoteconfig.BillingManager
import com.android.billingclient.api.a_2
import com.connectsdk.service.capability.RemoteCameraControl
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import events.EventPayload
import listeners.ListenerGroup
import media.DeviceStatus
import media.EventFlags
import media.PlaybackSource
import store.DetailsResponseListener

/**
 * target and argument carry different types for each method and kind. Each cast throws
 * ClassCastException on a mismatch.
 */
class TaskCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : ListenerGroup.Event<PlaybackListener>, LocalBroadcastEx.BroadcastListener,
    SynchronizationGuard.CriticalSection<Any?>,
    DetailsResponseListener,
    Continuation<Any?, Any?>,
    ListenerGroup.IterationDone<PlaybackListener> {

    override fun then(task: Task<Any?>): Any? {
        return ConfigFetchHandler.e(target as ConfigFetchHandler, argument as Map<String, Any>, task)
    }

    override operator fun invoke(listener: PlaybackListener) {
        // Kinds 0, 1, 2 and 4 only require a non-null listener.
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            4 -> {}
            // Kind 5 uses both fields: target as the event context and argument as the payload.
            5 -> {
                listener.onContextEvent(target as PlaybackListener.EventContext, argument as EventPayload)
            }
            else -> {
                val status = argument as DeviceStatus
                listener.onStatusChanged(status)
                val deviceStatusInfo = status.code
            }
        }
    }

    override fun onReceive(context: Intent) {
        RemoteCameraApi.e(
            target as RemoteCameraApi,
            argument as RemoteCameraControl.RemoteCameraErrorListener,
            context
        )
    }

    override fun execute(): Any? {
        return Uploader.b(target as Uploader, argument as TransportContext)
    }

    override fun onDetailsResponse(result: a_2, skuDetailsList: ArrayList<Any>) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        // An empty list is skipped. Entries are appended only when at least one is absent from
        // productDetails. function0 runs regardless.
        if (skuDetailsList.isNotEmpty() && !bm.productDetails.containsAll(skuDetailsList)) {
            bm.productDetails.addAll(skuDetailsList)
        }
        function0.invoke()
    }

    override fun onIterationDone(client: PlaybackListener, flags: EventFlags) {
        val dispatcher = target as PlaybackEventDispatcher
        val source = argument as PlaybackSource
        // The contexts are read from the dispatcher when iteration finishes, not when this
        // callback was built.
        client.onEventBatch(source, PlaybackListener.EventBatch(flags, dispatcher.eventContexts))
    }
}
