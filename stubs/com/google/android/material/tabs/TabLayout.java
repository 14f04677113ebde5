// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling row of tabs.
 */
public class TabLayout extends HorizontalScrollView {
    /** Whether the selection indicator spans the whole tab (true) or only its content. */
    public boolean tabIndicatorFullWidth = true;

    /**
     * Unlike Material's TabLayout, this reads no tab attributes from attrs.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
