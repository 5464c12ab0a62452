/*
 * A shared no-argument callback whose invoke has no effect.
 */
package remote.control

val EmptyAction = object : () -> Unit {
    override fun invoke() {
    }
}
