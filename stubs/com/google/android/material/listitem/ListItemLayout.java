// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A list row that can be swiped to reveal actions; the program only reaches its parent. */
public class ListItemLayout extends FrameLayout {
    public ListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
