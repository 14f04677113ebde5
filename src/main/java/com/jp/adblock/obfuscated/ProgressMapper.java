/*
 * Builds two parallel lists of progress values from pairs, for the shape morph interpolation.
 */
package com.jp.adblock.obfuscated;

/**
 * Pairs of outline progress values (0 to 1) on two shapes that correspond: sourceValues on the
 * first, targetValues on the second. Coroutines.interpolateMapping maps any progress between them.
 */
public final class ProgressMapper {
    public final FloatList sourceValues;
    public final FloatList targetValues;

    public ProgressMapper(ObjectPair... mappings) {
        sourceValues = new FloatList(mappings.length);
        targetValues = new FloatList(mappings.length);
        // Example: pairs (0, 0) and (0.5, 0.25) give sourceValues [0, 0.5] and targetValues [0,
        // 0.25].
        for (ObjectPair mapping : mappings) {
            sourceValues.add((Float) mapping.first);
            // Unboxing a null half throws NullPointerException.
            targetValues.add((Float) mapping.second);
        }
    }
}
