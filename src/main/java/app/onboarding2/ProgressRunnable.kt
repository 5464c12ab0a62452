package app.onboarding2

import analytics.Analytics
import app.binding.DownloadButtonBinding
import com.connectsdk.discovery.DiscoveryManager

class ProgressRunnable(private val fragment: ScanningFragment) : Runnable{

    override fun run() {

        // If the fragment is detached, the loop ends because nothing is reposted.
        if (!fragment.isAdded) return

        if (fragment.binding != null) {

            // Progress rises by exactly 1 per tick and is capped at 100, so the equality check is
            // reached.
            if ((fragment.binding as DownloadButtonBinding).downloadButton.getProgress() == 100f) {
                if (fragment.isBindingAvailable()) {

                    fragment.onboardActivity?.let { act ->

                        // Scan xong, log event theo kết quả scan
                        val showDeviceList = DiscoveryManager.getInstance()?.compatibleDevices?.values

                        // NoDeviceFound is logged only when no device was found while visible and
                        // connected. Every other case, including being offline, logs TVScanDone.
                        if ((showDeviceList == null || showDeviceList.isEmpty()) && fragment.isAdded && fragment.isVisible
                            && act.networkUtils.isConnected(act)
                        ) {
                            if (Analytics.instance == null) {
                                Analytics.instance = Analytics()
                            }
                            val analytics = Analytics.instance
                            analytics!!.logEvent("OnboardingScr6_NoDeviceFound")
                        } else {
                            if (Analytics.instance == null) {
                                Analytics.instance = Analytics()
                            }
                            val analytics = Analytics.instance
                            analytics!!.logEvent("OnboardingScr6_TVScanDone")
                        }

                        if (act.loadingDialog?.isShowing != true) {
                            act.replaceFragment(fragment, act.selectTvFragment, "SelectTV")
                            act.selectDot(2)
                        }
                    }
                }
                // Pending posts are cleared, but the postDelayed below still reposts this
                // runnable, so this branch runs again 20 ms later.
                fragment.getHandler().removeCallbacksAndMessages(null)
            } else {
                val progressBar = (fragment.binding as DownloadButtonBinding).downloadButton
                if (progressBar.getProgress() < 100) {
                    progressBar.setProgress(progressBar.getProgress() + 1)
                    (fragment.binding as DownloadButtonBinding).downloadButton.invalidate()
                }
            }

            // At progress 68 the loop pauses for 500 ms, and from 80 to 85 each step waits 250 ms.
            // All other steps wait 20 ms, so a full run takes about 0.5 + 6×0.25 + 93×0.02 ≈ 3.9
            // s.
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
