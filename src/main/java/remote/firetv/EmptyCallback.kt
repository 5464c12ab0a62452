/*
 * No-argument callback that does nothing when invoked.
 */
package remote.firetv

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
