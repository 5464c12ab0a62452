/*
 * Base for full-screen dialogs with a transparent window and hidden navigation bar, plus helpers
 * to post main-thread actions after a delay and to log analytics events; DialogTouchListener reads
 * and writes lastClickTime to debounce taps.
 */
package base

import analytics.Analytics
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog

abstract class BaseDialog(context: Context) : AppCompatDialog(context, DEFAULT_FLAG) {
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime, shared by every
     * DialogTouchListener on this dialog.
     */
    var lastClickTime: Long = 0
    fun postDelayedAction(delay: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper())
            .postDelayed(Runnable(action), delay)
    }

    /**
     * Creates the shared Analytics instance on first use before logging.
     */
    fun trackEvent(event: String) {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
