/*
 * Callback for the variant C paywall: invoking it makes imgExit VISIBLE.
 */
package app.paywall

import android.view.View
import app.binding.ConnectSuccessLayoutVariantC

class ShowImgExitThirdAction(private val binding: ConnectSuccessLayoutVariantC): () -> Unit {
    override fun invoke() {
        binding.imgExit.visibility = View.VISIBLE
    }
}
