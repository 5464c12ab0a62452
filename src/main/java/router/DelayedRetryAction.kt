/*
 * Schedules a RetryScanAction for the bottom sheet on the owning activity after 1200 milliseconds.
 */
package router

import base.BaseActivity

class DelayedRetryAction(
    private val owner: BaseActivity<*>,
    private val fragment: BottomSheetRouterFragment
) : Function0<Unit> {
    override fun invoke() {
        val runnable = RetryScanAction(fragment)
        owner.postDelayed2(1200L, runnable)
    }
}
