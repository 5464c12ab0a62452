package app.roku.remote

/**
 * Told by the audio library once the Roku streams its sound here: private listening is on, so the
 * next press of the headphones button stops it.
 */
class AudioStartListener(private val fragment: RokuRemoteFragment) : () -> Unit {
    override fun invoke() {
        fragment.isTouchActive = true
    }
}
