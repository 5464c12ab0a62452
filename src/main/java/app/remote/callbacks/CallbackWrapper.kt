/*
 * A function object whose invoke just runs the wrapped callback.
 */
package app.remote.callbacks

class CallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
