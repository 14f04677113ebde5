/*
 * Maps one x,y pair of the inherited points array through a Matrix, in place.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Matrix;

public final class MatrixPathTransform extends PathPoints {
    /**
     * Needs i+1 within points, stringProvider.primary a float array of length two or more, and
     * secondary a Matrix. The mapped pair is packed into a long and split back, with x in the high
     * 32 bits and y in the low.
     */
    public final void transformPoint(StorageHolder stringProvider, int i) {
        float[] points = this.points;
        float x = points[i];
        int yIndex = i + 1;
        float y = points[yIndex];
        float[] buffer = (float[]) stringProvider.primary;
        buffer[0] = x;
        buffer[1] = y;
        ((Matrix) stringProvider.secondary).mapPoints(buffer);
        long packed = PackedFloats.pack(buffer[0], buffer[1]);
        points[i] = Float.intBitsToFloat((int) (packed >> 32));
        points[yIndex] = Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public MatrixPathTransform(float[] points) {
        super(points);
    }
}
