package com.obrinex.tvremotecontrol.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.obrinex.tvremotecontrol.R

/**
 * The views of dialog_samsung_black_list that SamsungBlackListDialog uses: continue, close and the
 * "don't show again" box.
 */
class DialogSamsungBlackListBinding(
    private val rootView: View,
    val btnContinue: View,
    val checkbox: CheckBox,
    val imgClose: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogSamsungBlackListBinding {
            val root = inflater.inflate(R.layout.dialog_samsung_black_list, parent, false)
            if (attachToParent) parent?.addView(root)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return DialogSamsungBlackListBinding(root, find(R.id.btn_continue), find(R.id.checkbox), find(R.id.imgClose))
        }
    }
}
