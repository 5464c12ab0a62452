/*
 * Wraps a ChannelSwitchAction as a plain no-argument function that runs it.
 */
package remote.control

internal class ActionInvoker(private val action: ChannelSwitchAction) : () -> Unit {

    override fun invoke() {
        action.invoke()
    }
}
