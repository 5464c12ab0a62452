/*
 * Listens to an animation and, each time it ends, posts a ViewAnimationStarter through
 * postDelayed2 with 1000 ms. Together they replay the animation in a loop with a gap between runs.
 * The start and repeat callbacks do nothing.
 */
package app.remote.callbacks

import android.view.View
import android.view.animation.Animation

import androidx.appcompat.widget.AppCompatImageView

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ViewAnimationListener(
    val activity: RemoteControlActivity,
    view: AppCompatImageView,
    val animation: Animation
) : Animation.AnimationListener {
    /**
     * The image view is kept as a plain View, which is the type ViewAnimationStarter accepts.
     */
    val view: View = view

    override fun onAnimationStart(p0: Animation?) {
    }

    // Restarts the animation one second after it ends
    override fun onAnimationEnd(p0: Animation?) {
        activity.postDelayed2(1000L, ViewAnimationStarter(activity, view, animation))
    }

    override fun onAnimationRepeat(p0: Animation?) {
    }
}
