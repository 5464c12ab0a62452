package app.iap.paywall

import app.paywall2.PaywallCallbackRunnable
import kotlin.jvm.functions.Function1

class UiThreadBooleanLambda(val activity: MainActivity) : Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        // Posts the result to the UI thread together with the fixed value 6.
        activity.hostActivity.runOnUiThread(
            PaywallCallbackRunnable(
                isSuccess,
                activity, 6
            )
        )
    }
}
