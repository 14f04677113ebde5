// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.navigationrail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A vertical navigation bar at the side of the screen; its padding takes the system insets on
 * the edges asked for, or on all of them when it fits system windows.
 */
public class NavigationRailView extends FrameLayout {
    /** Whether the top, bottom and start padding take the insets; null follows fitsSystemWindows. */
    public Boolean l;
    public Boolean m;
    public Boolean n;

    public NavigationRailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
