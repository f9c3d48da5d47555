// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection): bandwidth-based track choice (MediaPlayer decides).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static class Factory implements TrackSelection.Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
