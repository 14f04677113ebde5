/*
 * Holds the geometry of a bend around an anchor point, with every point packed into a long by
 * PointPacker and combined through the AppUtils vector helpers. The constructor stores unit
 * directions from the anchor to the start and end points. From the angle between those directions
 * and the x of the given velocity it derives a threshold. The y of the velocity becomes a gain,
 * and slopeAt uses the threshold and gain as a ramp. buildCurve is static and uses no instance
 * state: it turns its arguments into four x,y points, returned as eight floats.
 */
package com.jp.adblock.obfuscated;

public final class OverscrollSpring {
    public final long startPos;
    public final long anchorPos;
    public final long endPos;
    public final long startLength;
    public final long endLength;
    public final float gain;
    public final float initialSpeed;
    public long currentPosition;
    public final float threshold;

    public OverscrollSpring(long startPos, long anchorPos, long endPos, Vector2 initialVelocity) {
        this.startPos = startPos;
        this.anchorPos = anchorPos;
        this.endPos = endPos;
        // Despite their names, startLength and endLength hold packed unit direction vectors from
        // the anchor, not lengths.
        this.startLength = AppUtils.normalize(AppUtils.subtractVectors(this.startPos, this.anchorPos));
        this.endLength = AppUtils.normalize(AppUtils.subtractVectors(this.endPos, this.anchorPos));
        this.initialSpeed = initialVelocity != null ? initialVelocity.x : 0.0F;
        this.gain = initialVelocity != null ? initialVelocity.y : 0.0F;
        // The two vectors are unit length, so dot is the cosine of the angle between them and the
        // square root below is its sine.
        float dot = AppUtils.dotProduct(this.startLength, this.endLength);
        float factor = VectorMath.BASE_FACTOR;
        float sign_sin = (float) Math.sqrt((double) (1.0F - dot * dot));
        // (1 + cos) / sin equals the cotangent of half the angle, so threshold = initialSpeed ×
        // cot(θ/2). At 90° with an initialSpeed of 10 it is 10. When the sine is 0.001 or less
        // (directions nearly the same or opposite), threshold becomes 0 and no division happens.
        this.threshold = sign_sin > 0.001 ? (dot + 1.0F) * this.initialSpeed / sign_sin : 0.0F;
        // The working position starts at the origin.
        this.currentPosition = PointPacker.pack(0.0F, 0.0F);
    }

    public static PathPoints buildCurve(float offset, float tension, long startPos, long endPos, long currentPosition,
                                        long anchorPos, long startLength, float endLength) {
        long startDirection = AppUtils.normalize(AppUtils.subtractVectors(endPos, startPos));
        // right lies along the start-to-end direction, offset × (1 + tension) away from startPos.
        long right = AppUtils.addVectors(startPos, AppUtils.scaleVector(AppUtils.scaleVector(startDirection, offset), 1.0F + tension));
        long middle = AppUtils.divideVector(AppUtils.addVectors(currentPosition, anchorPos), 2.0F);
        // left is per-axis interpolation from currentPosition toward the midpoint of
        // currentPosition and anchorPos by tension. A tension of 0 keeps currentPosition and 1
        // reaches the midpoint.
        long left = PointPacker.pack(VectorMath.lerp(AppUtils.unpackX(currentPosition), AppUtils.unpackX(middle), tension), VectorMath.lerp(AppUtils.unpackY(currentPosition), AppUtils.unpackY(middle), tension));
        long tip = AppUtils.addVectors(startLength, AppUtils.scaleVector(VectorMath.direction(AppUtils.unpackX(left) - AppUtils.unpackX(startLength), AppUtils.unpackY(left) - AppUtils.unpackY(startLength)), endLength));
        long tipOffset = AppUtils.subtractVectors(tip, startLength);
        long qy = PointPacker.pack(-AppUtils.unpackY(tipOffset), AppUtils.unpackX(tipOffset));
        // Rotating tipOffset by 90° twice gives its negation, so defaultY points from tip back
        // toward startLength.
        long defaultY = PointPacker.pack(-AppUtils.unpackY(qy), AppUtils.unpackX(qy));
        PointPacker intersection = null;
        float kx = AppUtils.dotProduct(startDirection, defaultY);
        // The projection is skipped when kx is near zero, either absolutely or relative to the
        // numerator. That happens when startDirection is almost perpendicular to tipOffset, and
        // without the check the division would blow up.
        if (!(Math.abs(kx) < 0.0001F) && !(Math.abs(kx) < Math.abs(AppUtils.dotProduct(AppUtils.subtractVectors(tip, endPos), defaultY)) * 0.0001F)) {
            // This point lies on the line through endPos along startDirection, placed so that its
            // offset from tip is perpendicular to tipOffset.
            intersection = new PointPacker(AppUtils.addVectors(endPos, AppUtils.scaleVector(startDirection, AppUtils.dotProduct(AppUtils.subtractVectors(tip, endPos), defaultY) / kx)));
        }

        if (intersection != null) {
            currentPosition = intersection.value;
        }
        // The second point is one third of the way from currentPosition to right, computed as
        // (right + 2 × currentPosition) / 3.
        long secondControl = AppUtils.divideVector(AppUtils.addVectors(right, AppUtils.scaleVector(currentPosition, 2.0F)), 3.0F);
        return new PathPoints(new float[]{AppUtils.unpackX(right), AppUtils.unpackY(right),
                AppUtils.unpackX(secondControl), AppUtils.unpackY(secondControl),
                AppUtils.unpackX(currentPosition), AppUtils.unpackY(currentPosition),
                AppUtils.unpackX(tip), AppUtils.unpackY(tip)});
    }

    public final float maxRange() {
        // For example, a threshold of 10 and a gain of 0.5 give 15.
        return (1.0F + this.gain) * this.threshold;
    }

    /**
     * The result is 0 up to threshold, then rises linearly to gain at maxRange, then stays at
     * gain. The middle branch reduces to (value − threshold) / threshold, so with threshold 10 and
     * gain 0.5 a value of 12.5 gives 0.25. That branch is unreachable when gain or threshold is 0,
     * so it never divides by zero.
     */
    public final float slopeAt(float value) {
        return value > this.maxRange() ? this.gain : (value > this.threshold ? (value - this.threshold) * this.gain / (this.maxRange() - this.threshold) : 0.0F);
    }
}
