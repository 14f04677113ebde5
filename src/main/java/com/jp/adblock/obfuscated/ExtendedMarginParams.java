package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Margin layout params that carry an extra mode byte and a position. Only the constructor taking
 * the same class copies position from its source; mode is not copied by any constructor, so it
 * starts at 0.
 */
public final class ExtendedMarginParams extends ViewGroup.MarginLayoutParams{

    public byte mode;
    public int position;

    public ExtendedMarginParams(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public ExtendedMarginParams(int width, int height) {
        super(width, height);
    }

    /**
     * Copies the margins through super and then position from the source; the source's mode is not
     * carried over.
     */
    public ExtendedMarginParams(ExtendedMarginParams source) {
        super(source);
        position = 0;
        this.position = source.position;
    }

    /**
     * A generic LayoutParams source has no position, so position is set to 0.
     */
    public ExtendedMarginParams(ViewGroup.LayoutParams source) {
        super(source);
        position = 0;
    }

}
