/*
 * Wraps a no-argument callback as a function object that runs it on each invoke.
 */
package app.remote.ui

class CallbackRunner(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
