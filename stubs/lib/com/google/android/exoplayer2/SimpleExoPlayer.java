// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player that hands playback to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private SurfaceHolder holder;
    private boolean prepared, playWhenReady, released;
    private int scalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(this);
    }

    /** Shows the video on the holder's surface once it exists; null detaches it. */
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (holder != null) holder.removeCallback(this);
        holder = surfaceHolder;
        if (released) return;
        if (holder != null) holder.addCallback(this);
        mediaPlayer.setDisplay(hasSurface() ? holder : null);
    }

    private boolean hasSurface() {
        return holder != null && holder.getSurface() != null && holder.getSurface().isValid();
    }

    public void setVideoSizeListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    public void prepare(MediaSource mediaSource) {
        if (released) return;
        try {
            mediaPlayer.reset();
            prepared = false;
            mediaSource.open(context, mediaPlayer);
            if (hasSurface()) mediaPlayer.setDisplay(holder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures are only logged here, whereas ExoPlayer reports a playback error to its
            // listeners.
            Log.e("SimpleExoPlayer", "cannot play " + e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.setVideoScalingMode(scalingMode);
        if (playWhenReady) mp.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared || released) return;
        if (playWhenReady) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        scalingMode = videoScalingMode;
        if (prepared && !released) mediaPlayer.setVideoScalingMode(videoScalingMode);
    }

    public void stop() {
        if (released) return;
        mediaPlayer.reset();
        prepared = false;
    }

    public void release() {
        if (released) return;
        setVideoSurfaceHolder(null);
        released = true;
        mediaPlayer.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (!released) mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (!released) mediaPlayer.setDisplay(null);
    }
}
