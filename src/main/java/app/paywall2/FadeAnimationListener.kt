/*
 * Loops a fade animation with a one-second pause between runs. When the animation ends, an
 * AnimationEndAction is posted with a 1000 ms delay, and that action restarts the animation on the
 * same view. It restarts only while the activity is alive and the view is visible. Otherwise the
 * view is left transparent and invisible, which ends the loop.
 */
package app.paywall2

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import app.remote.view.makeInvisible

class FadeAnimationListener(
    private val activity: PaywallOfferActivity,
    private val view: FrameLayout,
    private val animation: Animation,
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The stored animation is restarted; the nullable argument passed to this callback is not
        // used.
        activity.postDelayed2(
            1000L,
            AnimationEndAction(activity, view, this.animation),
        )
    }

    override fun onAnimationRepeat(animation: Animation?) {}

    class AnimationEndAction(
        private val activity: PaywallOfferActivity,
        private val view: View,
        private val animation: Animation,
    ) : () -> Unit {
        override fun invoke() {
            if (activity.isAlive()) {
                if (view.visibility == View.VISIBLE) {
                    view.startAnimation(animation)
                } else {
                    view.alpha = 0.0f
                    view.makeInvisible()
                }
            }
        }
    }
}
