package app.callback

import app.remoteconfig.BillingManager
import com.android.billingclient.api.a_2
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import listeners.ListenerGroup
import org.json.JSONArray
import store.DetailsListener
import store.PurchasesListener
import java.util.Date

/**
 * One object serves several callback interfaces. Each method casts target and argument to the
 * types it needs, so a mismatch throws ClassCastException only when that method runs.
 */
class MultiCallback(val kind: Int, val target: Any, val argument: Any) :
    ListenerGroup.Event<PlaybackListener>,
    TimerUtil.TimerListener,
    DetailsListener,
    PurchasesListener,
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?> {

    override fun then(task: Task<Any?>): Any? {
        return ConfigFetchHandler.d(target as ConfigFetchHandler, argument as Date, task)
    }

    override fun onTime() {
        ProgressUtil.e(target as ProgressUtil, argument as ProgressUtil.DismissListener)
    }

    override fun onDetailsLoaded(result: a_2, skuDetailsList: ArrayList<Any>?) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        // A null or empty list is skipped. Entries are appended only if at least one of them is
        // missing from skuDetails.
        if (!skuDetailsList.isNullOrEmpty() && !bm.skuDetails.containsAll(skuDetailsList)) {
            bm.skuDetails.addAll(skuDetailsList)
        }
        // Runs on every path, including a null or empty list.
        function0.invoke()
    }

    override fun onPurchasesLoaded(result: a_2, purchases: List<Any>) {
        val bm = target as BillingManager
        val function = argument as Function2<Int, JSONArray, Unit>

        bm.subsPurchases = purchases
        val responseListener = BillingManager.RestoreFallbackB(bm, function)
        // Every id is passed as varargs, and an empty id set passes none.
        val allIds = bm.getAllIds().toTypedArray()
        bm.searchPurchases(purchases, responseListener, *allIds)
    }

    override operator fun invoke(listener: PlaybackListener) {
        // These event kinds only require a non-null listener.
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            else -> {}
        }
    }

    override fun execute(): Any? {
        return Uploader.g(target as Uploader, argument as Iterable<PersistedEvent>)
    }
}
