/*
 * Dismisses the router bottom sheet on any click, ignoring which view was clicked.
 */
package router

import android.view.View

class DismissClickListener(private val fragment: BottomSheetRouterFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.dismiss()
    }
}
