/*
 * Runs 1000 ms after each shake ends: it replays the animation, or hides the button instead.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.view.View
import android.view.animation.Animation
import app.remote.view.hideView

class ShakeEndAction(
    val activity: ConnectSuccessPaywallNewActivity,
    val view: View,
    val animation: Animation
) : Function0<Unit> {
    override fun invoke() {
        if (activity.isAlive()) {
            // The loop stops once the view is not visible or loading has failed.
            if (view.visibility != View.VISIBLE || activity.isLoadFailed) {
                view.alpha = 0f
                view.hideView()
            } else {
                view.startAnimation(animation)
            }
        }
    }
}
