/*
 * Draws a corner grip and turns horizontal drags on it into a new size for the host
 * FloatingTabView. On down it records the raw x and the starting width and stops the parent from
 * intercepting; each move recomputes the size from the start width plus the drag distance with
 * CommonUtils.computeLayoutSize and clamps the position into the area; up or cancel releases the
 * parent and persists the position.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kotlin.Pair;

/**
 * The resize grip in the bottom end corner of a floating tab window. Dragging it changes the
 * window's width, the height following the window's aspect ratio within its limits, while the
 * top start corner stays put; the new size is saved when the finger lifts.
 */
public final class DragHandleView extends View {
    public final FloatingTabView host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Raw screen x at finger down; raw coordinates stay steady while the view itself moves as the
     * window resizes.
     */
    private float downX;
    private int startWidth;

    public DragHandleView(FloatingTabView host, Context context) {
        super(context);
        this.host = host;
        paint.setColor(0x99FFFFFF);
        paint.setStrokeWidth(host.dpToPx(2.0f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    /** Two diagonal strokes in the corner, mirrored for right-to-left layouts. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float inset = host.dpToPx(6.0f);
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        for (int i = 1; i <= 2; i++) {
            // The two strokes are 30% and 60% of the view width long, each starting on the bottom
            // inset line and rising at 45 degrees toward the end edge.
            float length = w * 0.3f * i;
            float endX = rtl ? inset : w - inset;
            float startX = rtl ? inset + length : w - inset - length;
            canvas.drawLine(startX, h - inset, endX, h - inset - length, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TabBounds bounds = host.getBounds();
        // Returning false on down leaves the gesture unconsumed, so none of its later moves or up
        // arrive here.
        if (bounds == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                startWidth = bounds.width;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling or dragging parent from taking over the gesture in the
                    // middle of a resize.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                host.listener.hideHint();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // The delta is from the down point, not the last move, so rounding never
                // accumulates; in right-to-left layouts a leftward drag grows the window.
                float dx = event.getRawX() - downX;
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    dx = -dx;
                }
                int areaWidth = host.getAreaWidth();
                int areaHeight = host.getAreaHeight();
                // The requested width goes through computeLayoutSize with the aspect ratio, the
                // area size and the host's limits, which returns the width and height to use.
                Pair size = CommonUtils.computeLayoutSize(Math.round(startWidth + dx), host.aspectRatio, areaWidth, areaHeight, FloatingTabView.limitsOf(host));
                int width = ((Number) size.getFirst()).intValue();
                int height = ((Number) size.getSecond()).intValue();
                // In right-to-left layouts the right edge stays fixed, so left moves by the width
                // change: left 100, width 300 shrinking to 250 gives left 150.
                int left = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? bounds.left + bounds.width - width : bounds.left;
                // The window keeps its top corner but must stay inside the area.
                left = Math.max(0, Math.min(left, Math.max(0, areaWidth - width)));
                // The top is clamped so the window plus tabHeight fits below it: area height 1000,
                // height 600 and tabHeight 50 cap top at 350.
                int top = Math.max(0, Math.min(bounds.top, Math.max(0, areaHeight - height - host.tabHeight)));
                host.setBounds(new TabBounds(left, top, width, height));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // Saved on cancel too, so a resize cut short keeps the last size shown.
                host.persistPosition();
                return true;
            }
            default:
                // Other actions, such as extra pointers going down or up, are consumed without
                // effect.
                return true;
        }
    }
}
