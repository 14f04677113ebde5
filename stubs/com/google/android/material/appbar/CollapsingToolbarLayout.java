// Stand-in for Material Components (com.google.android.material:material), which no registry here
// serves: the members this program calls.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame inside an AppBarLayout that draws a scrim over its content as the bar collapses.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    private Drawable contentScrim;
    private int scrimAlpha;

    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setContentScrim(Drawable drawable) {
        contentScrim = drawable;
        invalidate();
    }

    public void setContentScrimColor(int color) {
        setContentScrim(new ColorDrawable(color));
    }

    public Drawable getContentScrim() {
        return contentScrim;
    }

    /** Sets how opaque the scrim over the content is, 0 to 255. */
    public void setScrimAlpha(int alpha) {
        if (alpha != scrimAlpha) {
            scrimAlpha = alpha;
            invalidate();
        }
    }

    public int getScrimAlpha() {
        return scrimAlpha;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (contentScrim != null && scrimAlpha > 0) {
            contentScrim.setBounds(0, 0, getWidth(), getHeight());
            contentScrim.mutate().setAlpha(scrimAlpha);
            contentScrim.draw(canvas);
        }
    }
}
