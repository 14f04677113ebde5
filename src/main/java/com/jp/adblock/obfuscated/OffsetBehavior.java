/*
 * Remembers where each layout placed the view and keeps a wanted offset from that spot. After
 * every layout and on every offset change, applyOffset moves the view so its top sits offsetTop
 * pixels from the laid-out top. An offset requested before the first layout waits in pendingOffset
 * and is applied at the end of onLayoutChild.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior that moves its view up or down by an offset on top of where the layout put it, and
 * keeps that offset through later layouts.
 */
public abstract class OffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public View view;
    /** The view's top as the last layout placed it. */
    public int layoutTop;
    public int offsetTop;
    /** An offset set before the first layout, applied once the view is laid out. */
    public int pendingOffset;

    public OffsetBehavior() {
    }

    public OffsetBehavior(int initialOffset) {
        this.pendingOffset = initialOffset;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        this.view = child;
        // Read right after layout, before any offset is applied, so this is the base that later
        // offsets count from.
        this.layoutTop = child.getTop();
        // Layout resets the view's position, so the current offset has to be applied again.
        applyOffset();
        if (this.pendingOffset != 0) {
            setTopAndBottomOffset(this.pendingOffset);
            this.pendingOffset = 0;
        }
        return true;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        return measureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec);
    }

    /** Returns true when it measured the child itself; false lets the parent measure it. */
    public boolean measureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec) {
        return false;
    }

    /**
     * Subclasses may override this to place the child themselves; onLayoutChild always runs it
     * before recording the top.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(child, layoutDirection);
    }

    /** Returns true when the offset changed. Before the first layout it is kept for later. */
    public boolean setTopAndBottomOffset(int offset) {
        // There is no view before the first layout, so the offset waits in pendingOffset.
        if (this.view == null) {
            this.pendingOffset = offset;
            return false;
        }
        if (this.offsetTop == offset) {
            return false;
        }
        this.offsetTop = offset;
        applyOffset();
        return true;
    }

    public int getTopAndBottomOffset() {
        // Reads 0 before the first layout, even when an offset is pending.
        return this.view != null ? this.offsetTop : 0;
    }

    private void applyOffset() {
        // Moves the view by the gap between the wanted and the current offset: with layoutTop 100
        // and the view at 130, setting offsetTop to 10 moves it by 10 - 30 = -20, to 110.
        this.view.offsetTopAndBottom(this.offsetTop - (this.view.getTop() - this.layoutTop));
    }
}
