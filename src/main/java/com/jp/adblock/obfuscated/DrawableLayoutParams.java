/*
 * LinearLayout layout params that carry an optional icon and title for a child. Both stay null
 * until they are set.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class DrawableLayoutParams extends LinearLayout.LayoutParams {
    public Drawable icon = null;
    public CharSequence title = null;


    public DrawableLayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
    }

    public DrawableLayoutParams(ViewGroup.MarginLayoutParams lp) {
        super(lp);
    }

    public DrawableLayoutParams(LinearLayout.LayoutParams lp) {
        super(lp);
    }

    /**
     * The height is -2, which is WRAP_CONTENT, so only the width is given.
     */
    public DrawableLayoutParams(int width) {
        super(width, -2);
    }

    public DrawableLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
