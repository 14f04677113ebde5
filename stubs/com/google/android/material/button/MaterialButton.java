// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A button that can be checkable; while its width is animated, its own layout params are kept
 * aside to be put back afterwards.
 */
public class MaterialButton extends Button implements Checkable {
    /** The drawable state of a checked button. */
    public static final int[] R = {android.R.attr.state_checked};

    /** The layout params to restore after a width animation, or null. */
    public LinearLayout.LayoutParams G;
    /** The width before the animation, MIN_VALUE when none is kept. */
    public int D = Integer.MIN_VALUE;
    private boolean checkable;
    private boolean checked;

    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkable && this.checked != checked) {
            this.checked = checked;
            r();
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

    /** Redraws the button for its current checked and pressed state. */
    public void r() {
        refreshDrawableState();
        invalidate();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!checked) {
            return super.onCreateDrawableState(extraSpace);
        }
        return mergeDrawableStates(super.onCreateDrawableState(extraSpace + R.length), R);
    }
}
