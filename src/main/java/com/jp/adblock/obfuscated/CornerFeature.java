/*
 * Extends Feature with one flag. The cubics list goes to the superclass, and toString prints both
 * fields.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A corner of a shape's outline; convex tells whether it bulges outwards. When two shapes are
 * matched, corners pair only with corners of the same kind.
 */
public final class CornerFeature extends Feature {
    /**
     * Set once at construction and never changed, so a corner's kind stays fixed while shapes are
     * matched.
     */
    public final boolean convex;

    public CornerFeature(List cubics, boolean convex) {
        super(cubics);
        this.convex = convex;
    }

    @Override
    public final String toString() {
        return "Corner: cubics=" + cubics + " convex=" + convex;
    }
}
