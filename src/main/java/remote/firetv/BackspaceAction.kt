/*
 * No-argument callback that sends the backspace key through the Fire TV remote fragment.
 */
package remote.firetv

class BackspaceAction(private val fragment: FireTvRemoteFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendKey("backspace")
    }
}
