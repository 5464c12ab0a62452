// Stand-in for the Roku private-listening audio library (audio.LazyUtils, native, not served): the
// app asks it to start or stop streaming the TV's sound to the phone. Here it asks the stand-in Roku
// of the ConnectSDK stand-in at that address to start or stop streaming (the TV records it), and
// tells the caller once streaming has started. No sound is played.
package audio

import android.content.Context
import android.util.Log
import com.connectsdk.device.StandInTv
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import roku.audio.OpenSLES

object LazyUtils {

    private const val TAG = "RokuAudio"

    /** The stand-in Roku that is streaming now, or null. */
    @Volatile
    private var streamingTv: StandInTv? = null

    /**
     * Asks the Roku at ipAddress to stream its sound here. onStarted runs on the main thread once
     * the TV has started; nothing runs when no connected stand-in Roku has that address.
     */
    @JvmStatic
    fun startAudio(context: Context, ipAddress: String?, onStarted: () -> Unit) {
        val tv = StandInTv.all().firstOrNull { it.kind == StandInTv.Kind.ROKU && it.address == ipAddress }
        if (tv == null) {
            Log.w(TAG, "no Roku at $ipAddress, private listening not started")
            return
        }
        tv.query("private listening start", object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                streamingTv = tv
                OpenSLES.remoteAudioStart()
                onStarted()
            }

            override fun onError(error: ServiceCommandError?) {
                Log.w(TAG, "private listening not started: ${error?.message}")
            }
        }) { "streaming" }
    }

    /** Asks the streaming Roku, if any, to stop streaming. */
    @JvmStatic
    fun stopAudio() {
        val tv = streamingTv ?: return
        streamingTv = null
        tv.query("private listening stop", null) { "stopped" }
    }

    /** Stops streaming when the remote screen goes away (same as stopAudio). */
    @JvmStatic
    fun release() = stopAudio()
}
