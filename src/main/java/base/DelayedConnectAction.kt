/*
 * Unless built with cancelled set, schedules ActivityRefreshAction on the activity after 12 s for
 * Samsung TVs or 10 s otherwise.
 */
package base


class DelayedConnectAction(
    private val activity: BaseActivity<*>,
    private val cancelled: Boolean
) : () -> Unit {
    override fun invoke() {
        if (cancelled) {
            return
        }
        val delay = if (activity.isSamsungTv()) {
            12000L
        } else {
            10000L
        }
        activity.postDelayed2(delay, ActivityRefreshAction(activity))
    }
}
