package router

class RetryConnectAction(private val fragment: BottomSheetRouterFragment) : Function0<Unit> {
    override fun invoke() {
        // Loading is cleared even when the sheet is no longer showing.
        fragment.isLoading = false
        if (!fragment.isShowing) return
        // Reload the device list a limited number of times
        if (fragment.viewState <= 2) {
            fragment.viewState++
            fragment.loadDevices(true, true)
        }
    }
}
