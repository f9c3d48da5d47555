// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream): HTTP reads with the given User-Agent.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
