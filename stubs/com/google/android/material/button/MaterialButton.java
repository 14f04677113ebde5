// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A button; while its width is animated, its own layout params are kept aside to be put back
 * afterwards.
 */
public class MaterialButton extends Button {
    /** The drawable state of a checked button. */
    public static final int[] R = {android.R.attr.state_checked};

    /** The layout params to restore after a width animation, or null. */
    public LinearLayout.LayoutParams G;
    /** The width before the animation, MIN_VALUE when none is kept. */
    public int D = Integer.MIN_VALUE;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
