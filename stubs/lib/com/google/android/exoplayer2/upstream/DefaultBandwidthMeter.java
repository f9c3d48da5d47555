// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream): bandwidth estimate (MediaPlayer buffers on its own).
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
