/*
 * Wraps a ConnectChannelAction as a plain no-argument function and runs it when invoked.
 */
package remote.firetv

class InvokeCallbackAction(private val callback: ConnectChannelAction) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
