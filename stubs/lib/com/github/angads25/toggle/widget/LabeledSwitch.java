// Stand-in for the toggle library (com.github.angads25.toggle): a switch labelled ON / OFF, starting off.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("ON");
        setTextOff("OFF");
        setShowText(true);
    }
}
