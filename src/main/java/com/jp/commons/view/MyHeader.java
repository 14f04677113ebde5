/*
 * A View whose height is set from outside, by the task posted on attach and by a layout listener,
 * and then trimmed in onMeasure by reservedBelowPx. The two static sizes are shared by all headers
 * and are computed in px once, when the class loads. Taps reach one Runnable through setCallback.
 * Height changes fan out to the scroll handlers only when something calls onHeightChanged.
 */
package com.jp.commons.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.jp.adblock.obfuscated.UiTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent spacer at the top of a menu, list or home page. It takes the part of the app height
 * that the content under it leaves free, so the content sits at the bottom and a tap above it
 * lands on the header (callers set a click listener on it that dismisses their popup).
 */
public class MyHeader extends View {
    /** Height in px of the collapsed header that lists keep visible at the top. */
    public static int headerHeight = dp(56);
    /** Height in px that every header leaves free at the top of the app. */
    public static int reservedHeight = dp(80);

    /** Height in px taken from the header at its bottom, e.g. by a bar under the content. */
    public int bottomOffset;
    /**
     * Starts at 0, so a header with no view below it keeps its full measured height.
     */
    private int reservedBelowPx;
    private final List<Runnable> scrollHandlers = new ArrayList<>();

    public MyHeader(Context context) {
        super(context);
    }

    public MyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the system display density rather than a view Context, so it can run in the static
     * initializers before any view exists; at density 2.75, dp(56) is round(154.0) = 154 px.
     */
    private static int dp(float value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getReservedBelowPx() {
        return this.reservedBelowPx;
    }

    /** Space in px that a view placed under the header (a search bar) takes from its height. */
    public void setReservedBelowPx(int px) {
        // Equal values return early to avoid a needless layout pass; any change requests layout so
        // onMeasure applies the new amount.
        if (this.reservedBelowPx != px) {
            this.reservedBelowPx = px;
            requestLayout();
        }
    }

    /** Runs the callback when the header is tapped. */
    public void setCallback(Runnable callback) {
        // A null callback clears the click listener instead of installing a no-op one.
        setOnClickListener(callback == null ? null : v -> callback.run());
    }

    /** Adds a task run each time the header's height changes, e.g. to keep a list scrolled. */
    public void addScrollHandler(Runnable handler) {
        this.scrollHandlers.add(handler);
    }

    /** Runs the scroll handlers; called by the layout listener when the height has changed. */
    public void onHeightChanged() {
        // Iterating over a copy means a handler that adds another handler does not throw
        // ConcurrentModificationException. Handlers run in the order they were added, and one
        // added twice runs twice.
        for (Runnable handler : new ArrayList<>(this.scrollHandlers)) {
            handler.run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes the header to the app height once it is in a window (UiTask kind 0).
        post(new UiTask(this, (byte) 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clamped at zero: a measured 300 px with 120 reserved gives 180 px, while 100 reserved
        // over 80 measured gives 0, not a negative height.
        int height = Math.max(0, getMeasuredHeight() - this.reservedBelowPx);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
