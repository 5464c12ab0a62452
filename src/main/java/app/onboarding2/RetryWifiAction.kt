/*
 * Re-arms navigation and reloads devices with a rescan, but only while scanRound is 2 or less,
 * raising it by one each time.
 */
package app.onboarding2

class RetryWifiAction(private val fragment: SelectTvFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.isNavigating = false
        val scanRound = fragment.scanRound
        if (scanRound <= 2) {
            fragment.scanRound = scanRound + 1
            fragment.loadDevices(true)
        }
    }
}
