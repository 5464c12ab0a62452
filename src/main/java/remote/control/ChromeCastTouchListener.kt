/*
 * Passes every touchpad event to the fragment's gesture detector and returns the detector's
 * result. On ACTION_DOWN it also logs an event and stores the touch point in downX and downY.
 */
package remote.control

import analytics.Analytics
import android.view.MotionEvent
import android.view.View

class ChromeCastTouchListener(private val fragment: RemoteChromeCastFragment) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            if (Analytics.instance == null) Analytics.instance = Analytics()
            Analytics.instance!!.logEvent("ChromecastRemote_Button_Clicked")
            fragment.downX = event.x
            fragment.downY = event.y
        }
        // Returning the detector's result tells the view whether this event was consumed.
        return fragment.gestureDetector.onTouchEvent(event)
    }
}
