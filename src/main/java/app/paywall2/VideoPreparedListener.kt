/*
 * Once the media is prepared, sets it to loop, starts the video view and then sets the activity's
 * isPriceLoaded flag, so the flag is raised only after start has been called.
 */
package app.paywall2

import android.media.MediaPlayer
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.widget.TextureVideoView

class VideoPreparedListener(
    private val activity: BillActivity,
    private val videoView: TextureVideoView,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
        videoView.start()
        activity.isPriceLoaded = true
    }
}
