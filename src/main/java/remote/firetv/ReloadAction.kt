/*
 * Callback that asks the fragment to request a pin again.
 */
package remote.firetv

internal class ReloadAction(private val fragment: FireTvRemoteFragment): () -> Unit {
    override fun invoke() {
        fragment.requestPin()
    }
}
