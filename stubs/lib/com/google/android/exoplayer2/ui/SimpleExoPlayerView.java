// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ui): shows a player's video, fitted; a tap pauses or resumes.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout implements MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;
    private int videoWidth, videoHeight;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) return;
        if (this.player != null) {
            this.player.setVideoSurfaceHolder(null);
            this.player.setVideoSizeListener(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSizeListener(this);
            player.setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

    /**
     * A tap toggles play and pause in this stub, whereas the ExoPlayer view shows or hides its
     * playback controls on a tap.
     */
    @Override
    public void onClick(View v) {
        if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                fit();
            }
        });
    }

    /** Sizes the surface to the largest rectangle of the video's aspect ratio inside this view. */
    private void fit() {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        surfaceView.setLayoutParams(lp);
    }
}
