/*
 * No-argument callback that sends the select key through the Fire TV remote fragment.
 */
package remote.firetv

class SelectAction(private val fragment: FireTvRemoteFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendKey("select")
    }
}
