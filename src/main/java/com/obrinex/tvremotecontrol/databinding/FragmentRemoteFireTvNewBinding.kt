/*
 * Collects the views of the Fire TV remote layout by id in one pass. inflate builds the layout
 * detached and hands its root to bind, whose local find looks up each id and throws on the first
 * missing one. The constructor keeps the references for the remote's handlers. The argument order
 * in bind must match the constructor's parameter order exactly, because each lookup is typed only
 * by the parameter it fills.
 */
package com.obrinex.tvremotecontrol.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.obrinex.tvremotecontrol.R

/**
 * The views of fragment_remote_fire_tv_new that the Fire TV remote (FireTvRemoteFragment and its
 * handlers) uses. selectTab and touchTab are the marks under the d-pad and touch pad mode buttons
 * (imgSelectedControl, imgSelectedTouch).
 */
class FragmentRemoteFireTvNewBinding private constructor(
    private val rootView: ConstraintLayout,
    val background: View,
    val btnBack: AppCompatImageView,
    val btnDpadDown: View,
    val btnDpadLeft: View,
    val btnDpadRight: View,
    val btnDpadUp: View,
    val btnForward: AppCompatImageView,
    val btnHome: AppCompatImageView,
    val btnKeyBoard: AppCompatImageView,
    val btnMenu: AppCompatImageView,
    val btnOk: View,
    val btnPlayPause: AppCompatImageView,
    val btnPower: AppCompatImageView,
    val btnRewind: AppCompatImageView,
    val btnSelectMode: AppCompatImageView,
    val btnSetting: AppCompatImageView,
    val btnTouchPadMode: AppCompatImageView,
    val groupTouch: Group,
    val icPro: View,
    val imgTouch: AppCompatImageView,
    val layoutSelect: ConstraintLayout,
    val selectTab: View,
    val touchBack: View,
    val touchExit: View,
    val touchTab: View,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRemoteFireTvNewBinding {
            // Inflated against the parent for its layout params but not attached; attaching
            // happens only when asked and when a parent exists.
            val root = inflater.inflate(R.layout.fragment_remote_fire_tv_new, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws, naming the id, when the layout lacks one of the views. */
        fun bind(root: View): FragmentRemoteFireTvNewBinding {
            // findViewById includes the root itself. A view of the wrong class surfaces as a
            // ClassCastException, not as the missing-view error.
            fun <T : View> find(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast fails first, with a
            // ClassCastException, if the root is not a ConstraintLayout. After that, the first
            // missing id in this list is the one the error names.
            return FragmentRemoteFireTvNewBinding(
                root as ConstraintLayout,
                find(R.id.background), find(R.id.btnBack), find(R.id.btnDpadDown), find(R.id.btnDpadLeft),
                find(R.id.btnDpadRight), find(R.id.btnDpadUp), find(R.id.btnForward), find(R.id.btnHome),
                find(R.id.btnKeyBoard), find(R.id.btnMenu), find(R.id.btnOk), find(R.id.btnPlayPause),
                find(R.id.btnPower), find(R.id.btnRewind), find(R.id.btnSelectMode), find(R.id.btnSetting),
                find(R.id.btnTouchPadMode), find(R.id.groupTouch), find(R.id.icPro), find(R.id.imgTouch),
                find(R.id.layoutSelect), find(R.id.imgSelectedControl), find(R.id.touchBack), find(R.id.touchExit),
                find(R.id.imgSelectedTouch)
            )
        }
    }
}
