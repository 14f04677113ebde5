// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/**
 * An image button that can be checked, and can be set to show no pressed state.
 */
public class CheckableImageButton extends ImageButton implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Not kept in saved instance state here, unlike Material's, which saves and restores it.
     */
    private boolean checked;
    private boolean checkable = true;
    private boolean pressable = true;

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkable && this.checked != checked) {
            // Sends no accessibility event on a change, unlike Material's, which sends
            // TYPE_WINDOW_CONTENT_CHANGED after refreshing the drawable state.
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /** Whether touching the button shows it pressed. */
    public void setPressable(boolean pressable) {
        this.pressable = pressable;
    }

    private Runnable onFocusableChanged;

    /** Runs listener each time the button becomes focusable or stops being focusable. */
    public void setOnFocusableChangedListener(Runnable listener) {
        this.onFocusableChanged = listener;
    }

    @Override
    public void setFocusable(int focusable) {
        boolean before = isFocusable();
        super.setFocusable(focusable);
        if (onFocusableChanged != null && before != isFocusable()) {
            onFocusableChanged.run();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressable) {
            super.setPressed(pressed);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!checked) {
            return super.onCreateDrawableState(extraSpace);
        }
        return mergeDrawableStates(super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length), CHECKED_STATE_SET);
    }
}
