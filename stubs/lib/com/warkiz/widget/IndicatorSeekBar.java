// Stand-in for IndicatorSeekBar (com.warkiz.widget): a SeekBar that shows its progress above the thumb.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The library's IndicatorSeekBar extends View rather than SeekBar, so SeekBar methods used on this
 * stub have no counterpart there.
 */
public class IndicatorSeekBar extends SeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setPadding(getPaddingLeft(), getPaddingTop() + Math.round(paint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft() - getThumbOffset() + (getThumb() == null ? 0 : getThumb().getBounds().centerX());
        canvas.drawText(String.valueOf(getProgress()), x, getPaddingTop() - paint.descent() - paint.getTextSize() * 0.25f, paint);
    }
}
