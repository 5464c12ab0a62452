/*
 * Gives a dialog's views press and release animations, then runs onRelease 100 ms after a lift
 * inside the view, through the dialog's postDelayedAction on the main looper. Taps within 450 ms
 * of the dialog's last accepted click are dropped.
 */
package base

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.remote.view.*

class DialogTouchListener(
    private val targetView: View,
    private val host: BaseDialog,
    private val onRelease: () -> Unit
) : View.OnTouchListener {

    // Set once the finger leaves the view or the gesture is cancelled; from then on UP runs
    // nothing until the next DOWN.
    private var pressed = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = false
                targetView.animateTouchView(host.context)
            }

            MotionEvent.ACTION_MOVE -> {
                if (event != null && !pressed &&
                    (event.x < 0 || event.x > targetView.width ||
                            event.y < 0 || event.y > targetView.height)
                ) {
                    pressed = true
                    targetView.animateDistouchView(host.context)
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                if (!pressed) {
                    pressed = true
                    targetView.animateDistouchView(host.context)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (!pressed) {
                    targetView.animateDistouchView(host.context)

                    // Ignore taps that follow the previous click within 450 ms
                    val earlyTap =
                        SystemClock.elapsedRealtime() - host.lastClickTime < 450
                    // Example: lastClickTime 2000 and now 2500 gives 500, not below 450, so this
                    // tap is accepted and lastClickTime becomes 2500.
                    if (earlyTap) return true
                    host.lastClickTime = SystemClock.elapsedRealtime()

                    host.postDelayedAction(100, ReleaseCallback(onRelease))
                }
            }
        }
        // Returning true for DOWN keeps the later events of the gesture coming here.
        return true
    }


    class ReleaseCallback(private val onRelease: () -> Unit) : () -> Unit {
        override fun invoke() {
            onRelease()
        }
    }
}
