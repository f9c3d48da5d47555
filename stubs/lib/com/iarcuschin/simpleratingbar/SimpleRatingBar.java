// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar): a star rating view on the framework RatingBar.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** In indicator mode the rating only shows and the user cannot change it. */
    public void setIndicator(boolean indicator) {
        setIsIndicator(indicator);
    }
}
