/*
 * Forwards touches in an enlarged hit rectangle to a smaller delegate view, translating
 * coordinates into the delegate's frame. A gesture is claimed only when its down event lands in
 * touchBounds, and pressed carries that claim through the later move, up and cancel events.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public boolean pressed;
    public final int touchSlop;
    public final Rect touchBounds = new Rect();
    public final Rect slopBounds = new Rect();
    public final Rect delegateBounds = new Rect();
    public final View delegateView;

    public ExpandedTouchDelegate(Rect bounds, Rect delegateBounds, View delegateView) {
        super(bounds, delegateView);
        this.touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        this.touchBounds.set(bounds);
        this.slopBounds.set(bounds);
        // A negative inset grows the rectangle: with touchSlop 8 and bounds (0,0,100,48),
        // slopBounds becomes (-8,-8,108,56), so small drifts past the edge still count as inside.
        this.slopBounds.inset(-this.touchSlop, -this.touchSlop);
        this.delegateBounds.set(delegateBounds);
        this.delegateView = delegateView;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        boolean inBounds;
        boolean consumed;
        if (action == 0) {
            inBounds = this.touchBounds.contains(x, y);
            if (inBounds) {
                this.pressed = true;
                consumed = true;
            } else {
                this.pressed = false;
                consumed = false;
            }
        } else if (action == 1 || action == 2) {
            // For up and move events, inBounds turns false only once a claimed gesture leaves
            // slopBounds.
            consumed = this.pressed;
            if (consumed && !this.slopBounds.contains(x, y)) {
                inBounds = false;
            } else {
                inBounds = true;
            }
        } else if (action != 3) {
            inBounds = true;
            consumed = false;
        } else {
            // Cancel is forwarded only if the gesture was claimed, and this branch clears pressed
            // either way.
            consumed = this.pressed;
            this.pressed = false;
            inBounds = true;
        }
        if (!consumed) {
            return false;
        }
        Rect rect = this.delegateBounds;
        View delegate = this.delegateView;
        // Events outside the delegate's area are sent to its center.
        if (inBounds && !rect.contains(x, y)) {
            event.setLocation((float) (delegate.getWidth() / 2), (float) (delegate.getHeight() / 2));
        } else {
            // With delegateBounds (40,10,80,40), a touch at (50,20) arrives as (10,10), and a move
            // to (120,20) after leaving slopBounds arrives as (80,10), outside the delegate.
            event.setLocation((float) (x - rect.left), (float) (y - rect.top));
        }
        return delegate.dispatchTouchEvent(event);
    }
}
