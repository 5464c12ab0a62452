package app.callback

import android.content.Intent
import app.remoteconfig.BillingManager
import com.android.billingclient.api.a_2
import com.connectsdk.service.capability.ScreenMirroringControl
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx
import com.connectsdk.service.webos.lgcast.screenmirroring.api.ScreenMirroringApi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import listeners.ListenerGroup
import media.PlaybackUpdate
import org.json.JSONArray
import store.DetailsResponseListener
import store.PurchasesListener

/**
 * Each method casts target and argument to its own types. Calling an instance through an interface
 * that doesn't match how it was built throws ClassCastException.
 */
class ReceiverCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : ListenerGroup.Event<PlaybackListener>, Continuation<Any?, Any?>, LocalBroadcastEx.BroadcastListener,
    DetailsResponseListener, PurchasesListener {

    override operator fun invoke(listener: PlaybackListener) {
        // Apart from kind 3, these event kinds only require a non-null listener.
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            // This is the only kind that reaches the listener, and argument must be a
            // PlaybackUpdate.
            3 -> listener.onPlaybackUpdate(argument as PlaybackUpdate)
            4 -> {}
            else -> {}
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, argument as Task<Void>, task)
    }

    override fun onDetailsResponse(result: a_2, skuDetailsList: ArrayList<Any>) {
        val bm = target as BillingManager
        val function0 = argument as Function0<Unit>

        // An empty list is skipped. Entries are appended only if at least one is missing from
        // productDetails. The callback below runs either way.
        if (skuDetailsList.isNotEmpty() && !bm.productDetails.containsAll(skuDetailsList)) {
            bm.productDetails.addAll(skuDetailsList)
        }
        function0.invoke()
    }

    override fun onReceive(context: Intent) {
        ScreenMirroringApi.b(
            target as ScreenMirroringApi,
            argument as ScreenMirroringControl.ScreenMirroringErrorListener,
            context
        )
    }

    override fun onPurchasesLoaded(result: a_2, purchases: List<Any>) {
        val bm = target as BillingManager
        val function = argument as Function2<Int, JSONArray, Unit>

        bm.subsPurchases = purchases
        val responseListener = BillingManager.RestoreFallbackA(bm, function)
        // All ids are passed as varargs, and an empty set passes none.
        val allIds = bm.getAllIds().toTypedArray()
        bm.searchPurchases(purchases, responseListener, *allIds)
    }
}
