package app.binding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * The views of layout_dialog_allow that AllowRemoteDialog uses; the root is also the content
 * frame a tap outside the card lands on.
 */
class AllowRemoteBinding(
    private val rootView: FrameLayout,
    val btnRetry: AppCompatTextView,
    val contentFrame: FrameLayout,
    val tvLostRemote: AppCompatTextView,
    val tvSecond: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
