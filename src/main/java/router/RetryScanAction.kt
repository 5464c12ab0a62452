/*
 * Clears the sheet's loading flag and, if the sheet is still showing, bumps dialogState and
 * rescans while it is at most 3.
 */
package router

class RetryScanAction(private val fragment: BottomSheetRouterFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.isLoading = false
        if (!fragment.isShowing) return
        // Rescan a limited number of times
        if (fragment.dialogState <= 3) {
            fragment.dialogState++
            fragment.scanDevices(true)
        }
    }
}
