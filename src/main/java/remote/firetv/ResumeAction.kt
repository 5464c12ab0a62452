/*
 * Callback that shows the PIN sheet on the Fire TV remote fragment.
 */
package remote.firetv

class ResumeAction(private val remoteFragment: RemoteFireTvFragment) : () -> Unit {
    override fun invoke() {
        remoteFragment.showPinSheet()
    }
}
