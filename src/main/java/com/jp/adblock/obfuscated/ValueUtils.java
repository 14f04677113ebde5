/*
 * Pairs the features of two shapes. matchFeatures walks the shorter list in order and, for each
 * entry, picks a feature from the longer list with the smallest distanceSquared. distanceSquared
 * measures the distance between the two features' points and refuses to pair a convex corner with
 * a concave one.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the corners of one shape to those of another when two shapes are paired.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * For each of the fewer features (ProgressableFeature), in order, picks a feature of the more
     * numerous list: the nearest one for the first, then going on round the outline, always
     * leaving enough features for the ones still to match.
     */
    public static ArrayList matchFeatures(List fewer, List more) {
        // fewer must not be empty because its first entry is read, and the search window below
        // needs m no larger than n.
        int m = fewer.size();
        int n = more.size();
        ArrayList matched = new ArrayList();
        int first = 0;
        // Linear scan for the feature nearest fewer[0]; the comparison is strict, so on a tie the
        // lower index wins.
        for (int j = 1; j < n; j++) {
            if (distanceSquared(fewer.get(0), more.get(j)) < distanceSquared(fewer.get(0), more.get(first))) {
                first = j;
            }
        }
        matched.add(more.get(first));
        int lastPicked = first;
        for (int i = 1; i < m; i++) {
            // last is the furthest unwrapped index this match may take, leaving one slot for each
            // feature still to match before the scan wraps back to first. Example with n=6, m=3,
            // first=4: for i=1, last is 2, which is not past 4, so it becomes 8 and the candidates
            // are indices 5, 0, 1, 2. If 2 is picked (j=8), then for i=2 last is 3+6=9, leaving
            // only index 3.
            int last = first - (m - i);
            if (last <= lastPicked) {
                last += n;
            }
            // Indices are kept unwrapped, so they can exceed n and still compare correctly with
            // last; % n maps them back into the list.
            int best = lastPicked + 1;
            for (int j = best + 1; j <= last; j++) {
                if (distanceSquared(fewer.get(i), more.get(j % n)) < distanceSquared(fewer.get(i), more.get(best % n))) {
                    best = j;
                }
            }
            matched.add(more.get(best % n));
            lastPicked = best;
        }
        return matched;
    }

    /** Squared distance between the two features' points; corners of unlike kinds never pair. */
    public static float distanceSquared(Object a, Object b) {
        Feature f1 = ((ProgressableFeature) a).feature;
        Feature f2 = ((ProgressableFeature) b).feature;
        if (f1 instanceof CornerFeature && f2 instanceof CornerFeature
                && ((CornerFeature) f1).convex != ((CornerFeature) f2).convex) {
            // Float.MAX_VALUE makes such a pair lose every strict comparison against a pair of
            // matching kinds.
            return Float.MAX_VALUE;
        }
        float dx = f1.representativeX() - f2.representativeX();
        float dy = f1.representativeY() - f2.representativeY();
        // The squared distance is used without a square root because it gives the same ordering.
        return dx * dx + dy * dy;
    }
}
