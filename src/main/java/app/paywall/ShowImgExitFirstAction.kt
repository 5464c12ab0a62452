/*
 * Callable action that makes a ConnectSuccessBinding's exit image visible when invoked.
 */
package app.paywall

import android.view.View
import app.binding.ConnectSuccessBinding

class ShowImgExitFirstAction(private val binding: ConnectSuccessBinding): () -> Unit {
    override fun invoke() {
        binding.imgExit.visibility = View.VISIBLE
    }
}
