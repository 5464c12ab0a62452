/*
 * Resets the skip delay to 3 and counts it down once a second, writing the remaining seconds into
 * countdownText and hiding pdLoading on each tick. At 0 the text hides and ivSkip appears: 3 → 2 →
 * 1 → 0 takes about three seconds.
 */
package app.ads.appopen

import android.view.View
import app.ads.util.hide
import app.ads.util.show
import com.obrinex.ads.R
import com.obrinex.ads.appopen.EcoAppOpenAdActivity
import kotlinx.coroutines.delay

suspend fun skipCountdown(activity: EcoAppOpenAdActivity) {

    activity.countdownSeconds = 3

    while (activity.countdownSeconds > 0) {
        delay(1000L)
        activity.countdownSeconds--

        activity.countdownText?.text =
            "${activity.getString(R.string.skip_after)} ${activity.countdownSeconds}s"
        activity.countdownText?.show()

        activity.findViewById<View>(R.id.pdLoading).hide()

        if (activity.countdownSeconds == 0) {
            activity.countdownText?.hide()
            activity.findViewById<View>(R.id.ivSkip).show()
        }
    }
}
