// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection): a choice among a stream's tracks.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
