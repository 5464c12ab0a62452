package remote.firetv

import com.obrinex.tvremotecontrol.network.model.PinVerify
import util.LazyUtils

// Function1<String, Unit> — verify PIN: sends PinVerify(pin) with the result callbacks
class VerifyPinLambda(
    private val fragment: RemoteFireTvFragment
) : Function1<String, Unit> {
    override fun invoke(pin: String) {
        // The PIN is wrapped unchanged in PinVerify. Each outcome has its own callback: success,
        // failure dialog, incorrect-PIN dialog, or retry.
        fragment.viewModel.verifyPin(
            baseUrl = fragment.baseUrl,
            mode = LazyUtils.defaultMode,
            body = PinVerify(pin),
            onSuccessfully = TokenVerifiedHandler(fragment),
            onFailed = ShowConnectFailedDialogLambda(fragment),
            onIncorrect = ShowPinIncorrectDialogLambda(fragment),
            onFailedRetry = RetryConnectLambda(fragment)
        )
    }
}
