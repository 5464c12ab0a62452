/*
 * When invoked, shows the imgExit view held by a ConnectSuccessBinding2.
 */
package app.paywall

import android.view.View
import app.binding.ConnectSuccessBinding2

class ShowImgExitSecondAction(private val binding: ConnectSuccessBinding2): () -> Unit {
    override fun invoke() {
        binding.imgExit.visibility = View.VISIBLE
    }
}
