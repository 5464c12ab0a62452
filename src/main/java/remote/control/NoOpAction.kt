/*
 * A shared zero-argument callback whose invoke does nothing.
 */
package remote.control

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
