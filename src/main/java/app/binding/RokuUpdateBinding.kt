package app.binding

import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * The views of dialog_roku_new_version_setting that RokuUpdateDialog uses.
 */
class RokuUpdateBinding(
    private val rootView: FrameLayout,
    val btnContinue: FrameLayout,
    val checkbox: CheckBox,
    val imgClose: AppCompatImageView,
    val tvContent: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
