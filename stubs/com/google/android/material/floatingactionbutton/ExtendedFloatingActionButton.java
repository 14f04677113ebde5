// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A floating action button with a label that collapses to an icon-only round button.
 */
public class ExtendedFloatingActionButton extends Button {
    /** The start and end padding of the extended button. */
    public int e0;
    public int f0;
    private final int collapsedSize;

    public ExtendedFloatingActionButton(Context context) {
        this(context, null);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedSize = Math.round(56 * context.getResources().getDisplayMetrics().density);
        e0 = getPaddingStart();
        f0 = getPaddingEnd();
    }

    /** The width and height of the collapsed, icon-only button. */
    public int getCollapsedSize() {
        return collapsedSize;
    }

    /** The padding on each side that centres the icon in the collapsed button. */
    public int getCollapsedPadding() {
        int iconSize = 0;
        if (getCompoundDrawablesRelative()[0] != null) {
            iconSize = getCompoundDrawablesRelative()[0].getIntrinsicWidth();
        }
        return (collapsedSize - iconSize) / 2;
    }
}
