/*
 * Invoking it sets imgExit on a ConnectSuccessLayoutVariantD binding to VISIBLE.
 */
package app.paywall

import android.view.View
import app.binding.ConnectSuccessLayoutVariantD

class ShowImgExitFourthAction(private val binding: ConnectSuccessLayoutVariantD): () -> Unit {
    override fun invoke() {
        binding.imgExit.visibility = View.VISIBLE
    }
}
