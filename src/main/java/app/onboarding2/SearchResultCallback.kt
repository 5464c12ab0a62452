/*
 * Kotlin function object that forwards a clicked position to SelectTvFragment.onItemClicked.
 */
package app.onboarding2

class SearchResultCallback(private val fragment: SelectTvFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        fragment.onItemClicked(position)
    }
}
