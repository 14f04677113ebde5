// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.floatingtoolbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A toolbar floating over the content whose margins can grow by the system window insets on the
 * edges chosen.
 */
public class FloatingToolbarLayout extends FrameLayout {
    /** Whether the left, top, right and bottom margins take the window insets. */
    public boolean d;
    public boolean e;
    public boolean f;
    public boolean g;
    /** The last insets: bottom, top, left, right. */
    public int i;
    public int j;
    public int k;
    public int l;
    private Rect originalMargins;

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the margins to the layout's own ones plus the stored insets on the chosen edges. */
    public void a() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams margins = (MarginLayoutParams) params;
        if (originalMargins == null) {
            originalMargins = new Rect(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        margins.leftMargin = originalMargins.left + (d ? k : 0);
        margins.topMargin = originalMargins.top + (e ? j : 0);
        margins.rightMargin = originalMargins.right + (f ? l : 0);
        margins.bottomMargin = originalMargins.bottom + (g ? i : 0);
        requestLayout();
    }
}
