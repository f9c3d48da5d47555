/*
 * Plays a video whose location arrives in the "path" intent extra, parsed as a URI, with a media
 * controller anchored to the view. Pressing back pauses playback before finishing with a slide-out
 * animation.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavex.app.util.SingleTon;

public class VideoViewUrlActivity extends AppCompatActivity {

    VideoView videoView;
    String path;
    Context rootContext;
    Activity rootActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_url);

        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(VideoViewUrlActivity.this,this);

        videoView = findViewById(R.id.videoView);
        MediaController mc = new MediaController(this);

        // Only the presence of an extras bundle is checked. Any exception while setting up
        // playback is printed, and the screen stays open without playing.
        if (getIntent().getExtras() != null) {

            path = getIntent().getStringExtra("path");

            try {

                videoView.setVideoURI(Uri.parse(path));
                videoView.setMediaController(mc);
                videoView.requestFocus();
                videoView.start();
                // The controller is anchored after playback starts and shown at once, so its
                // controls appear over the video right away.
                mc.setAnchorView(videoView);
                mc.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            SingleTon.craeteToast(VideoViewUrlActivity.this, "Invalid File..!");
        }

    }

    //================================================= ON BACK PRESS

    @Override
    public void onBackPressed() {

        if (videoView != null) {
            videoView.pause();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.onBackPressed();

    }

}
