package splash

import android.util.Log
import app.remoteconfig.BillingManager
import base.PurchaseStateCallback
import com.obrinex.tvremotecontrol.screen.start.StartActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The splash's startup work, launched on an IO coroutine on every start: billing is set up for the
 * app-open placement and, once the store has answered, the saved purchase is checked again
 * (PurchaseStateCallback re-validates PREFS_PURCHASED only when setup completed; otherwise the
 * saved value stays as it is).
 */
class SplashStartupTask(private val activity: StartActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        BillingManager.instance!!.initializeBilling(
            activity.application,
            activity,
            "app_open",
            null,
            PurchaseStateCallback { checked -> Log.d("StartFlow", "purchase state checked: $checked") }
        )
    }
}
