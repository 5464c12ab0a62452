package app.iap.paywall

import app.paywall2.PaywallCallbackRunnable
import kotlin.jvm.functions.Function1

class UiThreadBooleanLambda(val activity: PaywallLimitDialog) : Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        // Posts the result to the UI thread together with the fixed value 6.
        activity.activity.runOnUiThread(
            PaywallCallbackRunnable(
                isSuccess,
                activity, 6
            )
        )
    }
}
