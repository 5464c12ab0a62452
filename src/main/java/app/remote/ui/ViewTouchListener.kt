/*
 * Forwards a view's raw touch events to the gesture detector of the remote fragment it was built
 * for, and first records where each gesture starts. onTouch returns the detector's result, which
 * tells Android whether the touch was consumed.
 */
package app.remote.ui

import android.view.MotionEvent
import android.view.View
import app.remote.actions.SamsungRemoteFragment
import base.ViewBindingFragment

// kind 0 serves the LG remote screen, any other kind the Samsung remote screen
internal class ViewTouchListener(
    private val target: ViewBindingFragment<*>?,
    private val kind: Int,
)  : View.OnTouchListener{

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
    return when (kind) {
        0 -> {
            // If the target is null or of another class, this cast throws instead of forwarding
            // the touch.
            val lgTarget = target as LgRemoteFragment
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // The start point is stored only on ACTION_DOWN, so the fragment holds where the
                // current gesture began while later events of the same gesture arrive.
                lgTarget.downX = event.x
                lgTarget.downY = event.y
            }
            lgTarget.gestureDetector.onTouchEvent(event)
        }
        else -> {
            val samsungTarget = target as SamsungRemoteFragment
            if (event?.action == MotionEvent.ACTION_DOWN) {
                samsungTarget.touchStartX = event.x
                samsungTarget.touchStartY = event.y
            }
            samsungTarget.gestureDetector.onTouchEvent(event)
        }
    }
}
}
