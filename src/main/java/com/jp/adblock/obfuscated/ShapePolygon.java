/*
 * Groups the outline features of a closed shape around a center point, and builds the flat list of
 * all their curves once, at construction.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed shape as its outline features, in order, around a center point. cubics is the whole
 * outline: every feature's curves one after another.
 */
public final class ShapePolygon {
    public final List features;
    public final float centerX;
    public final float centerY;
    public final List cubics;

    public ShapePolygon(List features, float centerX, float centerY) {
        this.features = features;
        this.centerX = centerX;
        this.centerY = centerY;
        // cubics is a new list filled here, so adding features later does not change it; every
        // entry of features must be a Feature, or the cast below throws.
        ArrayList all = new ArrayList();
        for (Object feature : features) {
            all.addAll(((Feature) feature).cubics);
        }
        this.cubics = all;
    }
}
