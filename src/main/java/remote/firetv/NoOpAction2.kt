/*
 * No-argument callback that does nothing when invoked.
 */
package remote.firetv

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
