// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A compact checkable element; a ChipGroup keeps its own listener on each chip to track which
 * are checked.
 */
public class Chip extends CheckBox {
    /** Told when a chip's checked state changes, before the public listener. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(Chip chip, boolean isChecked);
    }

    private OnCheckedChangeListener internalListener;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInternalOnCheckedChangeListener(OnCheckedChangeListener listener) {
        internalListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The internal listener runs after super.setChecked has already told the public listener,
        // unlike Material's Chip, where the internal listener runs first.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && internalListener != null) {
            internalListener.onCheckedChanged(this, checked);
        }
    }
}
