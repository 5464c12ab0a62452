package app.callback

import android.content.Intent
import app.remoteconfig.BillingManager
import com.android.billingclient.api.a_2
import com.connectsdk.service.capability.ScreenMirroringControl
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx
import com.connectsdk.service.webos.lgcast.screenmirroring.api.ScreenMirroringApi
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import listeners.ListenerGroup
import store.DetailsListener
import work.WorkQueue

/**
 * Each interface method casts target and argument itself, so a type mismatch shows up as
 * ClassCastException only when that method is called.
 */
class ListenerCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : ListenerGroup.Event<PlaybackListener>,
    WorkQueue.Job, LocalBroadcastEx.BroadcastListener, DetailsListener,
    SynchronizationGuard.CriticalSection<Any?> {

    override operator fun invoke(listener: PlaybackListener) {
        // These event kinds only require a non-null listener.
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> {}
        }
    }

    override fun onReceive(context: Intent) {
        ScreenMirroringApi.c(
            target as ScreenMirroringApi,
            argument as ScreenMirroringControl.ScreenMirroringStartListener,
            context
        )
    }

    override fun onDetailsLoaded(result: a_2, skuDetailsList: ArrayList<Any>?) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        // A null or empty list is skipped. Entries are appended only if at least one is missing
        // from skuDetails. function0 runs in every case.
        if (!skuDetailsList.isNullOrEmpty() && !bm.skuDetails.containsAll(skuDetailsList)) {
            bm.skuDetails.addAll(skuDetailsList)
        }
        function0.invoke()
    }

    override fun execute(): Any? {
        return when (kind) {
            // Only kind 8 takes a TransportContext. Every other kind expects argument to be a Map.
            8 -> Uploader.d(target as Uploader, argument as TransportContext)
            else -> Uploader.c(target as Uploader, argument as Map<*, *>)
        }
    }
}
