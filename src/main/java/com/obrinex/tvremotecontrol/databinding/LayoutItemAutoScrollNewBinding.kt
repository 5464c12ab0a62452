package com.obrinex.tvremotecontrol.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.obrinex.tvremotecontrol.R

/**
 * The views of layout_item_auto_scroll_new (a row of the paywall's feature list drawn on its own
 * background image): background, icon and text.
 */
class LayoutItemAutoScrollNewBinding(
    private val rootView: View,
    val resIdBg: AppCompatImageView,
    val resId: AppCompatImageView,
    val txt: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemAutoScrollNewBinding {
            val root = inflater.inflate(R.layout.layout_item_auto_scroll_new, parent, false)
            if (attachToParent) parent?.addView(root)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return LayoutItemAutoScrollNewBinding(root, find(R.id.resIdBg), find(R.id.resId), find(R.id.txt))
        }
    }
}
