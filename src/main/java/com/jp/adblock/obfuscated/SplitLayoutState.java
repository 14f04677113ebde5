/*
 * All fields are set once in the constructor except needsRelayout, which callers may set later,
 * and handleGripVisible is not passed in but is always derived as the opposite of hidden.
 */
package com.jp.adblock.obfuscated;

/**
 * A computed split view layout: the bounds of the two panes and of the divider between them,
 * whether the panes sit side by side, and whether there was room for only one pane, in which
 * case the divider is hidden.
 */
public final class SplitLayoutState {
    public final PaneBounds firstBounds;
    public final PaneBounds secondBounds;
    public final PaneBounds divider;
    /** True when the panes sit side by side (a vertical divider). */
    public final boolean horizontal;
    /** True when one pane takes the whole view and the divider is not shown. */
    public final boolean hidden;
    public final boolean handleGripVisible;
    /** Set when the layout must be redone even if the panes and ratio did not change. */
    public boolean needsRelayout;

    public SplitLayoutState(PaneBounds firstBounds, PaneBounds secondBounds, PaneBounds divider, boolean horizontal, boolean hidden) {
        this.firstBounds = firstBounds;
        this.secondBounds = secondBounds;
        this.divider = divider;
        this.horizontal = horizontal;
        this.hidden = hidden;
        this.handleGripVisible = !hidden;
    }
}
