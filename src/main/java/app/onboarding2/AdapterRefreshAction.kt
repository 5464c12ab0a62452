/*
 * Behaves like AdapterNotifyAction: tells the fragment's adapter, when set, that all its data
 * changed.
 */
package app.onboarding2

class AdapterRefreshAction(private val fragment: SelectTvFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.adapter?.notifyDataSetChanged()
    }
}
