/*
 * Launches a coroutine on the main dispatcher in the fragment's lifecycle scope. That coroutine
 * checks isBindingAvailable, and neither result does any further work.
 */
package remote.firetv

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PinStartCoroutine(private val fragment: FireTvRemoteFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (!fragment.isBindingAvailable()) return@launch
        }
    }
}
