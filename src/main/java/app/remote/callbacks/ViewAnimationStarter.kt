/*
 * Restarts an animation on a view only while the activity is alive and the view is visible. When
 * those checks fail, the animation is not started, so the end callback that reposts it never fires
 * and the loop stops.
 */
package app.remote.callbacks

import android.view.View
import android.view.animation.Animation

import androidx.core.view.isVisible

import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity

class ViewAnimationStarter(
    private val activity: RemoteControlActivity,
    private val view: View,
    private val animation: Animation
) : () -> Unit {
    override fun invoke(){
        if(activity.isAlive() && view.isVisible) view.startAnimation(animation)
    }
}
