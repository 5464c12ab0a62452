/*
 * Restarts a view animation after a one-second pause each time one ends, by scheduling it on the
 * container through the activity's postDelayed2, but only while the activity is alive and the
 * container is still visible.
 */
package app.paywall

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.obrinex.tvremotecontrol.screen.iap.BillActivity

class BillAnimationListener(
    private val activity: BillActivity,
    private val container: ViewGroup,
    private val animation: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // The visibility check runs when the delay expires, so hiding the container or closing the
        // activity within that second stops the repeat.
        activity.postDelayed2(1000) {
            if (
                activity.isAlive() &&
                container.visibility == View.VISIBLE
            ) {
                container.startAnimation(this.animation)
            }
        }
    }
}
