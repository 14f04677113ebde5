/*
 * Provides a FrameLayout that can enter a see-through mode: makeSeeThrough picks children to hide
 * with a predicate, stores its own background aside and fills its area with a translucent black
 * color before drawing the rest. dispatchDraw paints that color, drawChild skips hidden children,
 * and setBackgroundDrawable stores any new background aside while the mode is on. exitSeeThrough
 * clears the hidden set and puts the stored background back.
 */
package com.oh.bro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;


import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class SeeThroughFrameLayout extends FrameLayout {
    /**
     * Children that are not drawn while in see-through mode.
     */
    public Set hiddenViews;

    /**
     * The color drawn over this view's content in see-through mode.
     */
    public int overlayColor;
    /**
     * Saved background drawable that's hidden during see-through mode.
     */
    public Drawable savedBackground;

    public SeeThroughFrameLayout(Context context) {
        this(context, null, 6, 0);
    }

    public SeeThroughFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    public SeeThroughFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Applies the default arguments selected by the bit mask.
    public SeeThroughFrameLayout(Context context, AttributeSet attrs, int defaultsMask, int unused) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    /**
     * Enters see-through mode; while already in it, further calls do nothing. keepVisible must
     * return a non-null Boolean, since the result is unboxed.
     */
    public final void makeSeeThrough(Function1 keepVisible) {
        if (this.hiddenViews == null) {
            // An identity set compares views by reference, so equals overrides on views do not
            // matter.
            Set views = Collections.newSetFromMap(new IdentityHashMap<>());
            int i = 0;
            for (int count = this.getChildCount(); i < count ; ++i) {
                View child = this.getChildAt(i);

                if (!(Boolean)keepVisible.invoke(child)) {
                    views.add(child);
                }
            }

            this.overlayColor = 0x77000000;
            this.savedBackground = this.getBackground();
            // Calls super so the background is really cleared, not just stored by this class's
            // override.
            super.setBackgroundDrawable(null);
            this.hiddenViews = views;
            this.setWillNotDraw(false);
            this.invalidate();
        }

    }

    public final void exitSeeThrough() {
        // A non-null hidden set is what marks the mode as active, so clearing it ends the mode for
        // dispatchDraw and drawChild.
        if (this.hiddenViews != null) {
            this.hiddenViews = null;
            super.setBackgroundDrawable(this.savedBackground);
            this.savedBackground = null;
            this.invalidate();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (this.hiddenViews != null) {
            // SRC mode replaces the pixels under this view, alpha included, instead of blending
            // over them.
            canvas.drawColor(this.overlayColor, PorterDuff.Mode.SRC);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Set views = this.hiddenViews;
        return views != null && views.contains(child) ? false : super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // While the mode is active, a new background is only stored, so exitSeeThrough restores
        // the latest one.
        if (this.hiddenViews != null) {
            this.savedBackground = background;
        } else {
            super.setBackgroundDrawable(background);
        }

    }

    @Override
    public final void onViewRemoved(View child) {
        // Removed children leave the hidden set, so it does not keep them alive.
        super.onViewRemoved(child);
        Collection views = this.hiddenViews;
        if (views != null) {
            views.remove(child);
        }

    }
}
