/*
 * Drives the ad screen's loading and skip UI from WebView page events. The commit-visible and
 * finished callbacks run the same steps: hide the loading bars, then either show the skip button
 * or start the activity's countdown in its lifecycle scope. The activity's finishRequested flag
 * and countdownJob are the shared state that stops both callbacks from starting a countdown.
 */
package app.ads.appopen

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.ads.util.hide
import app.ads.util.show
import com.obrinex.ads.appopen.EcoAppOpenAdActivity
import kotlinx.coroutines.launch

class AppOpenWebViewClient(
    private val activity: EcoAppOpenAdActivity
) : WebViewClient() {

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)

        activity.webLoadingBar?.hide()

        // A null url shows the skip button at once, with no countdown.
        if (url == null) {
            activity.loadingBar?.hide()
            activity.skipButton?.show()
        } else {
            activity.loadingBar?.hide()

            // A countdownSeconds of zero or less means the wait is over, so the skip button shows
            // directly.
            if (activity.countdownSeconds <= 0) {
                activity.skipButton?.show()
            } else {
                if (!activity.finishRequested) {
                    // Replace any countdown that is already running
                    activity.countdownJob?.cancel()
                    activity.countdownJob = activity.lifecycleScope.launch {
                        // The flag is set inside the job, so once the job runs, the other page
                        // callback sees it true and leaves this countdown alone.
                        activity.finishRequested = true
                        activity.countdown()
                    }
                }
            }
        }
    }

    /**
     * Repeats the steps of onPageCommitVisible; the finishRequested check keeps it from restarting
     * a countdown that is already running.
     */
    override fun onPageFinished(view: WebView?, url: String?) {

        activity.webLoadingBar?.hide()

        if (url == null) {
            activity.loadingBar?.hide()
            activity.skipButton?.show()
        } else {
            activity.loadingBar?.hide()

            if (activity.countdownSeconds <= 0) {
                activity.skipButton?.show()
            } else {
                if (!activity.finishRequested) {
                    activity.countdownJob?.cancel()
                    activity.countdownJob = activity.lifecycleScope.launch {
                        activity.finishRequested = true
                        activity.countdown()
                    }
                }
            }
        }

        super.onPageFinished(view, url)
    }
}
