/*
 * Advances the scan progress button one step per tick on the fragment's handler and, at 100,
 * reports the scan outcome and moves on to the TV list. Each run reposts itself with a delay
 * chosen from the current progress, so the loop keeps going until the fragment is detached, its
 * binding is null, or navigation succeeds. While the loading dialog is showing at 100, the loop
 * keeps polling every 20 ms.
 */
package app.onboarding2

import analytics.Analytics
import app.binding.DownloadButtonBinding
import com.connectsdk.discovery.DiscoveryManager

class ProgressRunnable(private val fragment: ScanningFragment) : Runnable{

    /**
     * Makes the result event fire once, even though the 100% branch can run many times while
     * waiting on the dialog.
     */
    private var scanDoneLogged = false

    override fun run() {

        if (!fragment.isAdded) return

        if (fragment.binding != null) {

            if ((fragment.binding as DownloadButtonBinding).downloadButton.getProgress() == 100f) {
                var navigated = false
                if (fragment.isBindingAvailable()) {

                    fragment.onboardActivity?.let { act ->

                        // Scan xong, log event theo kết quả scan
                        val showDeviceList = DiscoveryManager.getInstance()?.compatibleDevices?.values

                        // NoDeviceFound needs an empty or null device list, a visible fragment and
                        // a connected network; an empty list seen offline or while the fragment is
                        // hidden falls through to TVScanDone instead.
                        if (!scanDoneLogged && (showDeviceList == null || showDeviceList.isEmpty()) && fragment.isAdded && fragment.isVisible
                            && act.networkUtils.isConnected(act)
                        ) {
                            if (Analytics.instance == null) {
                                Analytics.instance = Analytics()
                            }
                            val analytics = Analytics.instance
                            analytics!!.logEvent("OnboardingScr6_NoDeviceFound")
                        } else if (!scanDoneLogged) {
                            if (Analytics.instance == null) {
                                Analytics.instance = Analytics()
                            }
                            val analytics = Analytics.instance
                            analytics!!.logEvent("OnboardingScr6_TVScanDone")
                        }
                        scanDoneLogged = true

                        if (act.loadingDialog?.isShowing != true) {
                            act.replaceFragment(fragment, act.selectTvFragment, "SelectTV")
                            act.selectDot(2)
                            navigated = true
                        }
                    }
                }
                // Pending posts are cleared; once navigation has happened the loop ends here,
                // otherwise it keeps polling until the loading dialog is gone.
                fragment.getHandler().removeCallbacksAndMessages(null)
                if (navigated) return
            } else {
                val progressBar = (fragment.binding as DownloadButtonBinding).downloadButton
                if (progressBar.getProgress() < 100) {
                    progressBar.setProgress(progressBar.getProgress() + 1)
                    (fragment.binding as DownloadButtonBinding).downloadButton.invalidate()
                }
            }

            // Delay after each step is 500 ms at exactly 68, 250 ms from 80 to 85, and 20 ms
            // otherwise; going from 0 to 100 takes about 93×20 + 500 + 6×250 = 3860 ms plus
            // handler lag.
            fragment.getHandler().postDelayed(
                this,
                if (((fragment.binding as DownloadButtonBinding)
                        .downloadButton
                        .progress == 68f)
                ) {
                    500
                } else if (((fragment.binding as DownloadButtonBinding)
                        .downloadButton
                        .progress >= 80f) && ((fragment.binding as DownloadButtonBinding)
                        .downloadButton
                        .progress <= 85f)
                ) {
                    // tốc độ tăng chậm hơn
                    250
                } else {
                    20
                }
            )
        }
    }
}
