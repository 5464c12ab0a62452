package click

import android.view.View

/**
 * Click listener of the remote's d-pad buttons (View.setRemoteClickListener): each click hands the
 * view the listener was made for to the action.
 */
class ViewClickListener(
    private val targetView: View,
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        action(targetView)
    }
}
