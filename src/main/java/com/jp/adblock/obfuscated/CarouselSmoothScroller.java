/*
 * LinearSmoothScroller asks these two methods how far to scroll to show its target. Here the
 * answer comes from the carousel's geometry rather than the view's bounds, and snapPreference
 * plays no part.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.oh.bro.CarouselLayoutManager.CarouselLayoutManager;

/** Smooth scroller that brings an item of the carousel to its centre. */
public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;
    public final byte kind;

    public CarouselSmoothScroller(CarouselLayoutManager layoutManager, Context context, byte kind) {
        super(context);
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        CarouselLayoutManager manager = this.layoutManager;
        // Example: a distance of 1.5 items at an item size of 200 gives 300 px, rounded to the
        // nearest pixel.
        int position = manager.getPosition(view);
        // The distance in items times the item width, so the item lands in the centre
        return Math.round(manager.getDistanceToPosition(position) * manager.getItemSize(false));
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        // The carousel only scrolls sideways
        return 0;
    }
}
