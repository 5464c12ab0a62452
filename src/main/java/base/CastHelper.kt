package base

/**
 * Keeps a screen quiet while a full-screen ad covers it: the screen counts as paused, so device
 * toasts and screen changes wait until the ad is gone.
 */
class CastHelper {
    var isAdShowing = false
        private set

    fun handleAdState(activity: BaseActivity<*>, isShowing: Boolean) {
        isAdShowing = isShowing
        if (isShowing) {
            activity.isPaused = true
        } else if (activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            activity.isPaused = false
        }
    }

}
