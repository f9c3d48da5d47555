// Stand-in for the toggle library (com.github.angads25.toggle): an on/off view that reports its toggles.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.github.angads25.toggle.interfaces.OnToggledListener;

/**
 * Extends the framework Switch here, while the library's ToggleableView is a custom-drawn View.
 */
public abstract class ToggleableView extends Switch {

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggledListener(final OnToggledListener listener) {
        setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitched(ToggleableView.this, isChecked);
            }
        });
    }
}
