/*
 * Touch listener for a fragment's remote buttons: DOWN plays anim_touch_view_btn_remote, leaving
 * the view or a cancel plays the release animation and ends the gesture, and a lift inside runs
 * onRelease 100 ms later through the fragment's runDelayed. Debouncing uses the fragment's
 * lastClickTime with a 350 ms window.
 */
package base

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import app.remote.view.*
import com.obrinex.tvremotecontrol.R

class FragmentTouchListener(
    private val targetView: View,
    private val host: ViewBindingFragment<*>,
    private val onRelease: () -> Unit
) : View.OnTouchListener {

    /**
     * True once the gesture has ended without a click, so a later UP is ignored.
     */
    private var pressed = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = false
                // requireContext throws IllegalStateException if the fragment is not attached when
                // a touch arrives.
                val context = host.requireContext()
                val anim = AnimationUtils.loadAnimation(context, R.anim.anim_touch_view_btn_remote)
                targetView.startAnimation(anim)
            }

            MotionEvent.ACTION_MOVE -> {
                if (event != null && !pressed &&
                    (event.x < 0 || event.x > targetView.width ||
                            event.y < 0 || event.y > targetView.height)
                ) {
                    pressed = true
                    targetView.animateDistouchRemoteButton(host.requireContext())
                }
            }

            // CANCEL and OUTSIDE both end the gesture without a click and play the release
            // animation at most once.
            MotionEvent.ACTION_CANCEL -> {
                if (!pressed) {
                    pressed = true
                    targetView.animateDistouchRemoteButton(host.requireContext())
                }
            }

            MotionEvent.ACTION_OUTSIDE -> {
                if (!pressed) {
                    pressed = true
                    targetView.animateDistouchRemoteButton(host.requireContext())
                }
                pressed = true
            }

            MotionEvent.ACTION_UP -> {
                if (!pressed) {
                    targetView.animateDistouchRemoteButton(host.requireContext())
                    // Ignore taps that follow the previous click within 350 ms
                    val spamClick = SystemClock.elapsedRealtime() -
                            host.lastClickTime < 350
                    // Example: lastClickTime 1000 and now 1349 gives 349 < 350, so the tap is
                    // dropped; at 1350 it is accepted.
                    if (spamClick) return true
                    host.lastClickTime = SystemClock.elapsedRealtime()

                    host.runDelayed(100, ReleaseCallback(onRelease))
                }
            }
        }
        // Consumes every event so the whole gesture reaches this listener.
        return true
    }

    class ReleaseCallback(private val onRelease: () -> Unit) : () -> Unit {
        override fun invoke() {
            onRelease()
        }
    }
}
