package util

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The dialogs' view lookup: ViewBindings.findChildViewById with the id first.
 */
object ViewLookup {
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
