package util

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The adapters' and dialogs' view lookup: ViewBindings.findChildViewById with the id first.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
