// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box whose button icon is tinted from a colour list by its current state.
 */
public class MaterialCheckBox extends CheckBox {
    /** The tint list of the button icon, or null. */
    public ColorStateList r;
    /** The drawable state the icon tint is picked for. */
    public int[] v;

    public MaterialCheckBox(Context context) {
        this(context, null);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        r = getButtonTintList();
        v = getDrawableState();
    }

    @Override
    public void setButtonTintList(ColorStateList tint) {
        r = tint;
        super.setButtonTintList(tint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        v = getDrawableState();
    }
}
