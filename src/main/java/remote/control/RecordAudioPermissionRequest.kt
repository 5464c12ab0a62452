/*
 * Requests the RECORD_AUDIO permission by calling launch on the fragment's mPermissionProcess.
 */
package remote.control

import android.Manifest

internal class RecordAudioPermissionRequest(private val screen: RemoteChromeCastFragment) : () -> Unit {

    override fun invoke() {
        screen.mPermissionProcess.launch(Manifest.permission.RECORD_AUDIO)
    }
}
