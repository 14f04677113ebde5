/*
 * Draws a separator by giving an otherwise empty View a background. A background set in the layout
 * is kept; otherwise the theme's listDivider drawable is used; failing that, a fixed translucent
 * color.
 */
package com.jp.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin separator line between rows; it takes the theme's list divider, or a faint gray line when
 * the theme has none.
 */
public class MyDivider extends View {
    public MyDivider(Context context) {
        this(context, null);
    }

    public MyDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The View constructor has already applied any android:background from the attributes, so
        // a layout-set background wins over the theme divider.
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            Drawable divider = a.getDrawable(0);
            a.recycle();
            if (divider != null) {
                setBackground(divider);
            } else {
                setBackgroundColor(0x1F000000);
            }
        }
    }
}
