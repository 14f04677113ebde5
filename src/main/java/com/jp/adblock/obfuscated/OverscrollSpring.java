package com.jp.adblock.obfuscated;

/**
 * Curve geometry built from three points packed into longs, plus an optional velocity.
 */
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
        // The vectors run from the anchor toward the start and end points.
        this.startLength = CertificateViews.normalize(CertificateViews.subtractVectors(this.startPos, this.anchorPos));
        this.endLength = CertificateViews.normalize(CertificateViews.subtractVectors(this.endPos, this.anchorPos));
        // A null velocity makes both speed and gain 0.
        this.initialSpeed = initialVelocity != null ? initialVelocity.x : 0.0F;
        this.gain = initialVelocity != null ? initialVelocity.y : 0.0F;
        float dot = CertificateViews.dotProduct(this.startLength, this.endLength);
        float factor = VectorMath.BASE_FACTOR;
        // For unit vectors, dot is the cosine of the angle between them and this is its sine.
        float sign_sin = (float) Math.sqrt((double) (1.0F - dot * dot));
        // threshold = speed·(1+cos)/sin. At 90° (cos 0, sin 1) it equals the speed. Near-parallel
        // directions, or a NaN sine, give 0 instead of dividing by almost zero.
        this.threshold = sign_sin > 0.001 ? (dot + 1.0F) * this.initialSpeed / sign_sin : 0.0F;
        this.currentPosition = PointPacker.pack(0.0F, 0.0F);
    }

    public static PathPoints buildCurve(float offset, float tension, long startPos, long endPos, long currentPosition,
                                        long anchorPos, long startLength, float endLength) {
        long startDirection = CertificateViews.normalize(CertificateViews.subtractVectors(endPos, startPos));
        long right = CertificateViews.addVectors(startPos, CertificateViews.scaleVector(CertificateViews.scaleVector(startDirection, offset), 1.0F + tension));
        long middle = CertificateViews.divideVector(CertificateViews.addVectors(currentPosition, anchorPos), 2.0F);
        long left = PointPacker.pack(VectorMath.lerp(CertificateViews.unpackX(currentPosition), CertificateViews.unpackX(middle), tension), VectorMath.lerp(CertificateViews.unpackY(currentPosition), CertificateViews.unpackY(middle), tension));
        long tip = CertificateViews.addVectors(startLength, CertificateViews.scaleVector(VectorMath.direction(CertificateViews.unpackX(left) - CertificateViews.unpackX(startLength), CertificateViews.unpackY(left) - CertificateViews.unpackY(startLength)), endLength));
        long tipOffset = CertificateViews.subtractVectors(tip, startLength);
        long qy = PointPacker.pack(-CertificateViews.unpackY(tipOffset), CertificateViews.unpackX(tipOffset));
        // Two quarter-turns make defaultY the negation of tipOffset.
        long defaultY = PointPacker.pack(-CertificateViews.unpackY(qy), CertificateViews.unpackX(qy));
        PointPacker intersection = null;
        float kx = CertificateViews.dotProduct(startDirection, defaultY);
        // The intersection is skipped when the line is nearly parallel, absolutely or relative to
        // the numerator, and then currentPosition is kept.
        if (!(Math.abs(kx) < 0.0001F) && !(Math.abs(kx) < Math.abs(CertificateViews.dotProduct(CertificateViews.subtractVectors(tip, endPos), defaultY)) * 0.0001F)) {
            intersection = new PointPacker(CertificateViews.addVectors(endPos, CertificateViews.scaleVector(startDirection, CertificateViews.dotProduct(CertificateViews.subtractVectors(tip, endPos), defaultY) / kx)));
        }

        if (intersection != null) {
            currentPosition = intersection.value;
        }
        // This point lies a third of the way from currentPosition to right, e.g. right (0,0) and
        // current (3,6) give (2,4).
        long secondControl = CertificateViews.divideVector(CertificateViews.addVectors(right, CertificateViews.scaleVector(currentPosition, 2.0F)), 3.0F);
        return new PathPoints(new float[]{CertificateViews.unpackX(right), CertificateViews.unpackY(right),
                CertificateViews.unpackX(secondControl), CertificateViews.unpackY(secondControl),
                CertificateViews.unpackX(currentPosition), CertificateViews.unpackY(currentPosition),
                CertificateViews.unpackX(tip), CertificateViews.unpackY(tip)});
    }

    public final float maxRange() {
        // With threshold 10 and gain 0.5 this is 15.
        return (1.0F + this.gain) * this.threshold;
    }

    public final float slopeAt(float value) {
        // Returns 0 up to threshold, ramps linearly to gain at maxRange, then holds gain. For
        // example, 12.5 gives 2.5·0.5/5 = 0.25. Testing maxRange first means gain 0 never reaches
        // the division.
        return value > this.maxRange() ? this.gain : (value > this.threshold ? (value - this.threshold) * this.gain / (this.maxRange() - this.threshold) : 0.0F);
    }
}
