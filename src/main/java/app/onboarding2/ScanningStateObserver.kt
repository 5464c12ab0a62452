/*
 * Callback for a Wi-Fi connection check: on true, and only while the fragment's views exist and it
 * is resumed, it swaps in the activity's scanning fragment.
 */
package app.onboarding2

class ScanningStateObserver(private val fragment: TurnOnWifiFragment) : Function1<Boolean, Unit> {
        override fun invoke(it: Boolean) {
            if (it && fragment.isBindingAvailable() && fragment.isScreenResumed) {
                fragment.onboardActivity?.let { act ->
                    act.replaceFragment(fragment, act.scanningFragment, "Scanning")
                }
            }
        }
    }
