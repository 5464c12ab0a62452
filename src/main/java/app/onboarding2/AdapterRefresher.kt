/*
 * Callback that makes the fragment's adapter, if any, rebind all rows.
 */
package app.onboarding2

class AdapterRefresher(private val fragment: SelectTvFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.adapter?.notifyDataSetChanged()
        }
    }
