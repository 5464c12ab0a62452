package app.binding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * The views of dialog_open_app_cross, as OpenAppCrossDialog looks them up.
 */
class OpenAppCrossBinding(
    private val rootView: FrameLayout,
    val txtContent: AppCompatTextView,
    val txtNo: AppCompatTextView,
    val txtTitle: AppCompatTextView,
    val txtYes: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
