/*
 * Base of an outline part, held as a list of cubic segments. Its representative point is the
 * midpoint between the start of the first segment and the end of the last.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A part of a shape's outline, made of cubic curves (PathPoints). Corners are CornerFeature; any
 * other feature is an edge.
 */
public abstract class Feature {
    public final List cubics;

    public Feature(List cubics) {
        this.cubics = cubics;
    }

    /** X of the point that stands for this feature: midway between its first and last anchors. */
    public final float representativeX() {
        // Needs at least one cubic, or get(0) throws. Example: a first anchor0X of 2 and a last
        // anchor1X of 10 give 6; a one-cubic feature uses that cubic's own two anchors.
        return (((PathPoints) cubics.get(0)).getAnchor0X() + ((PathPoints) cubics.get(cubics.size() - 1)).getAnchor1X()) / 2f;
    }

    /** Y of the point that stands for this feature. */
    public final float representativeY() {
        return (((PathPoints) cubics.get(0)).getAnchor0Y() + ((PathPoints) cubics.get(cubics.size() - 1)).getAnchor1Y()) / 2f;
    }
}
