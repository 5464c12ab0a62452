/*
 * One touch listener shared by three remote screens, with kind selecting the fragment type: 0 for
 * RemoteChromeCastFragment, 1 for FireTvRemoteFragment and any other value for RokuRemoteFragment.
 * For each type it stores the ACTION_DOWN coordinates in that fragment's fields and returns that
 * fragment's gesture-detector result. Only the Chromecast branch logs an event.
 */
package remote.control

import analytics.Analytics
import android.view.MotionEvent
import android.view.View
import app.roku.remote.RokuRemoteFragment
import base.ViewBindingFragment
import remote.firetv.FireTvRemoteFragment

class SwitchingTouchListener(
    private val target: ViewBindingFragment<*>,
    private val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (kind) {
            0 -> {
                // The cast is not checked against kind, so a target that does not match its kind
                // throws ClassCastException on the first touch.
                val f = target as RemoteChromeCastFragment
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    if (Analytics.instance == null) {
                        Analytics.instance = Analytics()
                    }
                    Analytics.instance!!.logEvent("ChromecastRemote_Button_Clicked")
                    f.downX = event.x
                    f.downY = event.y
                }
                // The detector's boolean becomes onTouch's result, which tells the view whether
                // the event was consumed.
                f.gestureDetector.onTouchEvent(event)
            }
            1 -> {
                val f = target as FireTvRemoteFragment
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    f.touchDownX = event.x
                    f.touchDownY = event.y
                }
                f.gestureDetector.onTouchEvent(event)
            }
            else -> {
                // Every kind other than 0 or 1, including negative values, takes this Roku branch.
                val f = target as RokuRemoteFragment
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    f.touchStartX = event.x
                    f.touchStartY = event.y
                }
                f.gestureDetector.onTouchEvent(event)
            }
        }
    }
}
