package app.callback

import app.remoteconfig.BillingManager
import callbacks.IdsResult
import com.android.billingclient.api.a_2
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import listeners.ListenerGroup
import org.json.JSONArray
import store.PurchasesListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What argument and extra hold depends on the method and on kind. A mismatched type throws
 * ClassCastException when the cast runs.
 */
class PurchaseResultCallback(
    val target: Any,
    val kind: Int,
    val argument: Any,
    val extra: Any,
) : ListenerGroup.Event<PlaybackListener>, PurchasesListener, Continuation<Any?, Any?> {

    override operator fun invoke(listener: PlaybackListener) {
        // Only a non-null listener is required here.
    }

    override fun then(task: Task<Any?>): Any? {
        return CrashlyticsTasks.a(
            target as TaskCompletionSource<Any?>,
            argument as AtomicBoolean,
            extra as CancellationTokenSource,
            task,
        )
    }

    override fun onPurchasesLoaded(result: a_2, purchases: List<Any>) {
        // Kind 1 expects a String array and stores in-app purchases. Any other kind expects a
        // single String id and stores subscription purchases.
        when (kind) {
            1 -> {
                val bm = target as BillingManager
                val productIds = argument as Array<String>
                val function = extra as IdsResult

                // Stored before the lookup starts.
                bm.inAppPurchases = purchases
                val responseListener = BillingManager.PurchaseSaveCallbackB(bm, function)
                bm.searchPurchasesBySku(purchases, responseListener, *productIds)
            }
            else -> {
                val bm = target as BillingManager
                val productId = argument as String
                val function = extra as Function2<Int, JSONArray, Unit>

                bm.subsPurchases = purchases
                val responseListener = BillingManager.PurchaseResultCallbackB(bm, function)
                bm.searchPurchasesBySku(purchases, responseListener, productId)
            }
        }
    }
}
