// Stand-in for the native OpenSL ES player (roku.audio.OpenSLES, not served) that plays the sound a
// Roku streams for private listening. It plays nothing: it only keeps whether the player is running,
// which audio.LazyUtils sets when streaming starts.
package roku.audio

import android.util.Log

object OpenSLES {

    @Volatile
    var isPlaying: Boolean = false
        private set

    @JvmStatic
    fun remoteAudioStart() {
        isPlaying = true
        Log.i("RokuAudio", "player started")
    }

    /** Stops the player; does nothing when it is not running. */
    @JvmStatic
    fun remoteAudioStop() {
        if (!isPlaying) return
        isPlaying = false
        Log.i("RokuAudio", "player stopped")
    }
}
