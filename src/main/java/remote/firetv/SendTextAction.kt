/*
 * Sends typed text to the Fire TV by launching sendTextCoroutine on the IO dispatcher in the view
 * model's scope.
 */
package remote.firetv

import remote.firetv.LazyUtils
import com.obrinex.tvremotecontrol.network.model.Text
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendTextAction(private val fragment: FireTvRemoteFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The fragment's values and the LazyUtils credentials are read on the calling thread
        // before the launch. The IO coroutine therefore works on those captured values and never
        // touches the fragment itself.
        val vm = fragment.viewModel
        val baseUrl = fragment.baseUrl
        val appId = LazyUtils.appId
        val token = LazyUtils.token
        val text = Text(p1)
        val errorCallback = fragment.errorListener

        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.sendTextCoroutine(
                baseUrl,
                appId,
                token,
                text,
                errorCallback,
            )
        }
    }
}
