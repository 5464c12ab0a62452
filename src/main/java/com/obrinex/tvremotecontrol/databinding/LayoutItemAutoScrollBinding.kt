package com.obrinex.tvremotecontrol.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.obrinex.tvremotecontrol.R

/**
 * The views of layout_item_auto_scroll (a card row of the paywall's feature list): the icon and the
 * text.
 */
class LayoutItemAutoScrollBinding(
    private val rootView: CardView,
    val resIdOld202: AppCompatImageView,
    val txt: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemAutoScrollBinding {
            val root = inflater.inflate(R.layout.layout_item_auto_scroll, parent, false)
            if (attachToParent) parent?.addView(root)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return LayoutItemAutoScrollBinding(root as CardView, find(R.id.resIdOld202), find(R.id.txt))
        }
    }
}
