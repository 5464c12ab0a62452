/*
 * Callback that shows the connect-to-Wi-Fi hint if the fragment's view still exists.
 */
package app.onboarding2

class WifiRetryAction(private val fragment: TurnOnWifiFragment) : Function0<Unit> {
        override fun invoke() {
            if (fragment.isBindingAvailable()) {
                TurnOnWifiFragment.showConnectWifiHint(fragment)
            }
        }
    }
