package remote.firetv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ResumeFireTvLaunchAction(private val fragment: FireTvRemoteFragment) : Function0<Unit> {

    override fun invoke() {
        // The flag is cleared before launching, so it is reset even if the coroutine never runs.
        LazyUtils.isReloadPending = false
        // Runs the follow-up work on the main thread within the fragment's lifecycle scope
        fragment.lifecycleScope.launch(Dispatchers.Main) { FailureDialogCoroutine(fragment).show() }
    }
}
