/*
 * Shows the PIN bottom sheet for the Fire TV remote and routes the entered PIN to verification.
 */
package remote.firetv

import remote.firetv.LazyUtils
import com.obrinex.tvremotecontrol.network.model.PinVerify
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ShowPinBottomSheetCoroutine(private val fragment: FireTvRemoteFragment) {

    /**
     * Sends the entered pin to verifyPinCode together with four callbacks, each built from the
     * same fragment.
     */
    class PinSubmitCallback(private val fragment: FireTvRemoteFragment) : (String) -> Unit {
        override fun invoke(pin: String) {
            fragment.viewModel.verifyPinCode(
                fragment.baseUrl,
                LazyUtils.appId,
                PinVerify(pin),
                TokenSaveHandler(fragment),
                ResumeFireTvLaunchAction(fragment),
                ResetPinAndShowError(fragment),
                PinStartCoroutine(fragment)
            )
        }
    }

    fun show() {
        // An already added sheet is dismissed first, because showing an added DialogFragment again
        // throws IllegalStateException.
        if (fragment.loadingDialog?.isAdded == true) {
            fragment.loadingDialog?.dismissAllowingStateLoss()
        }

        val pinSheet = fragment.loadingDialog
        if (pinSheet?.binding != null) {
            // Reset the pin view if possible
            pinSheet.pinDigits.clear()
        }

        // The sheet is created only when missing and is reused afterwards. Its pinListener is set
        // again on every call.
        if (fragment.loadingDialog == null) {
            fragment.loadingDialog = PinBottomSheetFragment()
        }

        fragment.loadingDialog?.pinListener = PinSubmitCallback(fragment)

        // show commits a fragment transaction, which can throw IllegalStateException when the
        // manager's state is already saved. That case is recorded in Crashlytics instead of
        // crashing.
        try {
            if (fragment.isBindingAvailable()) {
                fragment.loadingDialog?.show(
                    fragment.childFragmentManager,
                    null
                )
            }
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
