/*
 * Ties one cubic to its share of an outline and to its length as the PolygonMeasurer measures it,
 * computed once here. cutAtProgress turns an outline progress into a curve parameter through the
 * measurer and splits the cubic there. The two new MeasuredCubic share the cut point as one's end
 * and the other's start.
 */
package com.jp.adblock.obfuscated;

/**
 * One curve of a MeasuredPolygon with the part of the outline, from startProgress to endProgress
 * (0 to 1), that it covers.
 */
public final class MeasuredCubic {
    public final PolygonMeasurer measurer;
    public final PathPoints cubic;
    public float startProgress;
    public float endProgress;
    public final float measuredSize;

    public MeasuredCubic(PolygonMeasurer measurer, PathPoints cubic, float startProgress, float endProgress) {
        this.measurer = measurer;
        this.cubic = cubic;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        // cutAtProgress scales this size by the fraction of the range to find the cut.
        this.measuredSize = measurer.measureCubic(cubic);
    }

    /**
     * Cuts the curve where the outline reaches the given progress (kept within this curve's
     * range); the two halves come back as an ObjectPair.
     */
    public final ObjectPair cutAtProgress(float progress) {
        // Progress outside this curve's range is clamped to its nearer end, so a cut never leaves
        // the curve.
        float bounded = Math.max(startProgress, Math.min(progress, endProgress));
        // This is the fraction of this curve's range before the cut: a range of 0.2 to 0.6 with
        // progress 0.5 gives 0.75, so the measurer looks for the point 0.75 of measuredSize along
        // the curve.
        float relative = (bounded - startProgress) / (endProgress - startProgress);
        float t = measurer.findCubicCutPoint(cubic, relative * measuredSize);
        ObjectPair halves = cubic.split(t);
        return new ObjectPair(new MeasuredCubic(measurer, (PathPoints) halves.first, startProgress, bounded),
                new MeasuredCubic(measurer, (PathPoints) halves.second, bounded, endProgress));
    }

    @Override
    public final String toString() {
        return "MeasuredCubic(outlineProgress=[" + startProgress + " .. " + endProgress + "], size=" + measuredSize + ")";
    }
}
