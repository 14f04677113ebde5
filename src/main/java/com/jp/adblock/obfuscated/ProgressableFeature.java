/*
 * Immutable pairing of a progress value with a Feature, compared by value across both fields.
 */
package com.jp.adblock.obfuscated;

/**
 * A feature together with its progress.
 */
public final class ProgressableFeature {

    public final float progress;

    public final Feature feature;

    public ProgressableFeature(float progress, Feature feature) {
        this.progress = progress;
        this.feature = feature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProgressableFeature that)) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and separates 0.0 from -0.0, which matches
        // Float.hashCode.
        if (Float.compare(this.progress, that.progress) != 0) {
            return false;
        }
        return ObjectUtils.areEqual(this.feature, that.feature);
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(progress);
        // Calls feature.hashCode directly, so a null feature throws here.
        result = 31 * result + feature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ProgressableFeature(progress=" + progress
                + ", feature=" + feature + ')';
    }

}
