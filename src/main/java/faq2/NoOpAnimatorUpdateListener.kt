/*
 * An animator update listener that ignores every frame, used by FaqAdapter's arrow rotation.
 */
package faq2

import android.animation.ValueAnimator

class NoOpAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {

    }
}
