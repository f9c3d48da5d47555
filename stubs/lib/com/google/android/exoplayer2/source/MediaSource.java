// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source): what a player plays.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {
    /** Sets this source as the data source of the (idle) MediaPlayer. */
    void open(Context context, MediaPlayer mediaPlayer) throws IOException;
}
