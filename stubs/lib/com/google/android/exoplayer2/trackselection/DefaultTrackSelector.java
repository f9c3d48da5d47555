// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection): the player's track selector (MediaPlayer decides).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
