// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame inside an AppBarLayout that draws a scrim over its content as the bar collapses.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets how opaque the scrim over the content is, 0 to 255. Nothing gives this stand-in a
     * scrim drawable, so there is none to draw.
     */
    public void setScrimAlpha(int alpha) {
    }
}
