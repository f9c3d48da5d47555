// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source): a single progressive media file at a URI.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.IOException;
import java.util.Collections;

public class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final DefaultHttpDataSourceFactory dataSourceFactory;

    /** MediaPlayer picks the container format itself; the handler and listener may be null and go unused. */
    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void open(Context context, MediaPlayer mediaPlayer) throws IOException {
        mediaPlayer.setDataSource(context, uri, Collections.singletonMap("User-Agent", dataSourceFactory.getUserAgent()));
    }
}
