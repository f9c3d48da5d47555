// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.extractor): every format MediaPlayer reads.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
