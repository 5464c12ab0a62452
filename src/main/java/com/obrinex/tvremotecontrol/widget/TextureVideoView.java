/*
 * Plays one video onto this view's surface through a single MediaPlayer, which is created only
 * once both a URI and a surface exist. setVideoURI and onSurfaceTextureAvailable each call
 * openVideo, so they can come in either order. A start() call made before preparation is stored in
 * startWhenPrepared and carried out by the prepared callback, and pause() cancels it. When the
 * surface is destroyed, the player and the Surface are released, and a later surface builds a
 * fresh player.
 */
package com.obrinex.tvremotecontrol.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * The paywall's looping background video: a TextureView that plays one video through a
 * MediaPlayer once both the video and the view's surface are there. The bindings of the paywall
 * layouts hold it as videoView; BillActivity starts and pauses it, and its prepared listener
 * (VideoPreparedListener) starts playback.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private Uri videoUri;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private boolean prepared;
    /**
     * start() sets this when the player is not ready yet. pause() clears it, so pausing during
     * preparation stops the later automatic start.
     */
    private boolean startWhenPrepared;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** Sets the video to play; it is opened as soon as the view has a surface. */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        openVideo();
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void openVideo() {
        if (videoUri == null || surface == null) {
            return;
        }
        // Releasing first means a new URI or surface replaces any earlier player instead of
        // leaking it. It also resets prepared to false.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            // prepared guards start, pause and isPlaying, because MediaPlayer playback calls are
            // not valid before preparation finishes.
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // The outside listener runs first and may already have started playback, which is why
            // isPlaying is checked here.
            if (startWhenPrepared && !mp.isPlaying()) {
                mp.start();
            }
        });
        try {
            player.setDataSource(getContext(), videoUri);
            player.prepareAsync();
        } catch (Exception e) {
            // If the source fails, the player is dropped, so the view stays blank and start() only
            // records startWhenPrepared.
            release();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
