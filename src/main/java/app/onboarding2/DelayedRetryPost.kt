/*
 * Callback that, 1200 ms after it runs, clears the fragment's navigating flag and, if the fragment
 * is still attached, may raise spanCount and reload the devices.
 */
package app.onboarding2

import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity

class DelayedRetryPost(private val act: OnboardActivity, private val fragment: SelectTvFragment) : Function0<Unit> {
        override fun invoke() {
            act.postDelayed2(1200L) {
                fragment.isNavigating = false
                if (fragment.isAdded) {
                    val span = fragment.spanCount
                    // Reloads only while spanCount is at most 3, so a value of 4 or more ends the
                    // cycle.
                    if (span <= 3) {
                        fragment.spanCount = span + 1
                        fragment.loadDevices(fromCloseButton = true)
                    }
                }
            }
        }
    }
