/*
 * Holds the views of the PIN sheet layout, found by id once so callers read fields instead of
 * doing lookups. inflate builds the layout and passes its root to bind. bind resolves every view
 * and throws on the first one missing, and the binding then only holds the references.
 */
package com.obrinex.tvremotecontrol.app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.obrinex.tvremotecontrol.R

/**
 * The views of layout_enter_pin_bottom_sheet, the Fire TV PIN sheet (PinBottomSheetFragment):
 * the four PIN boxes, the digit keys 0-9, delete, cancel and send.
 */
class PinBottomSheetBinding private constructor(
    private val rootView: View,
    val btnDelete: View,
    val tvCancel: View,
    val tvNumber0: AppCompatTextView,
    val tvNumber1: AppCompatTextView,
    val tvNumber2: AppCompatTextView,
    val tvNumber3: AppCompatTextView,
    val tvNumber4: AppCompatTextView,
    val tvNumber5: AppCompatTextView,
    val tvNumber6: AppCompatTextView,
    val tvNumber7: AppCompatTextView,
    val tvNumber8: AppCompatTextView,
    val tvNumber9: AppCompatTextView,
    val tvPin1: AppCompatTextView,
    val tvPin2: AppCompatTextView,
    val tvPin3: AppCompatTextView,
    val tvPin4: AppCompatTextView,
    val tvSend: View,
) : androidx.viewbinding.ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PinBottomSheetBinding {
            // The parent is passed only so the root gets layout params from it; attaching is left
            // to the next line. With the defaults (null parent, false) the root stays detached for
            // the caller to place.
            val root = inflater.inflate(R.layout.layout_enter_pin_bottom_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws, naming the id, when the layout lacks one of the views. */
        fun bind(root: View): PinBottomSheetBinding {
            // findViewById also checks the root itself. T comes from the constructor parameter
            // each call fills, so a view of another class fails with a ClassCastException rather
            // than the missing-view error.
            fun <T : View> find(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return PinBottomSheetBinding(
                root, find(R.id.btnDelete), find(R.id.tvCancel),
                find(R.id.tvNumber0), find(R.id.tvNumber1), find(R.id.tvNumber2), find(R.id.tvNumber3),
                find(R.id.tvNumber4), find(R.id.tvNumber5), find(R.id.tvNumber6), find(R.id.tvNumber7),
                find(R.id.tvNumber8), find(R.id.tvNumber9),
                find(R.id.tvPin1), find(R.id.tvPin2), find(R.id.tvPin3), find(R.id.tvPin4), find(R.id.tvSend)
            )
        }
    }
}
