package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * The views of dialog_allow_media_permission, as AllowMediaDialog looks them up.
 */
class AllowMediaBinding(
    private val rootView: FrameLayout,
    val cycle: View,
    val cycle2: View,
    val img: AppCompatImageView,
    val layout: FrameLayout,
    val txtContent: TextView,
    val txtNo: AppCompatTextView,
    val txtTitle: AppCompatTextView,
    val txtYes: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
