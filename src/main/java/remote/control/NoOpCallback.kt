/*
 * Another shared zero-argument function object; invoking it just returns Unit.
 */
package remote.control

object NoOpCallback : (() -> Unit) {
    override fun invoke() = Unit
}
