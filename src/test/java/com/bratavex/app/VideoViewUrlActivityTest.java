/*
 * Starts the full-screen player with and without a path extra. Given a URL under the host's
 * uploads, the VideoView gets that URI, playback starts and no toast appears. Without the extra,
 * the screen shows an error toast instead.
 */
package com.bratavex.app;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** H12: the full-screen player and its check for a missing file. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewUrlActivityTest {

    @Test
    public void playsThePath() throws Exception {
        String url = Jobs.host() + "uploads/1.mp4";
        VideoViewUrlActivity a = Robolectric.buildActivity(VideoViewUrlActivity.class, new Intent().putExtra("path", url)).setup().get();
        VideoView v = a.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(v).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(v).getCurrentVideoState());
        // A null latest toast means no toast was shown while the screen started.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noFileGivesMessage() {
        // The intent has no path extra, which leads to the error toast.
        Robolectric.buildActivity(VideoViewUrlActivity.class).setup();
        assertEquals("Invalid File..!", ShadowToast.getTextOfLatestToast());
    }
}
