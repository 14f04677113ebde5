/*
 * A final MarginLayoutParams subclass that adds no fields; its three constructors only forward a
 * fixed width and height, XML attributes, or another LayoutParams to the superclass.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginParams2 extends ViewGroup.MarginLayoutParams {
    public ExtendedMarginParams2(int width, int height) {
        super(width, height);
    }

    public ExtendedMarginParams2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedMarginParams2(ViewGroup.LayoutParams p) {
        super(p);
    }
}
