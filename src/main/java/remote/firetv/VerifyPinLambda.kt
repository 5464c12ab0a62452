/*
 * Hands the typed PIN to the fragment's view model together with the fragment's baseUrl and
 * LazyUtils.appId as device id, and routes the message, failure, success and error outcomes to
 * TokenVerifiedHandler, the connect-failed dialog, the incorrect-PIN dialog and showDisconnected.
 */
package remote.firetv

import com.obrinex.tvremotecontrol.network.model.PinVerify

// Function1<String, Unit> — verify PIN: sends PinVerify(pin) with the result callbacks
class VerifyPinLambda(
    private val fragment: RemoteFireTvFragment
) : Function1<String, Unit> {
    override fun invoke(pin: String) {
        fragment.viewModel.verifyPinCode(
            baseUrl = fragment.baseUrl,
            deviceId = LazyUtils.appId,
            pinVerify = PinVerify(pin),
            onMessageAction = TokenVerifiedHandler(fragment),
            onFailureAction = ShowConnectFailedDialogLambda(fragment),
            onSuccessAction = ShowPinIncorrectDialogLambda(fragment),
            onErrorAction = RetryConnectLambda(fragment)
        )
    }
}
