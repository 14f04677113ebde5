/*
 * Pairs a line operation with the point where the line starts, so its angle can be derived later.
 */
package com.jp.adblock.obfuscated;

/**
 * The shadow counterpart of a line of a shape's outline: the line from (startX, startY) to the
 * operation's end point, kept in PathBuilder's shadow list.
 */
public final class ArcAngleOperation {
    public final LineOperation operation;
    public final float startX;
    public final float startY;

    public ArcAngleOperation(LineOperation operation, float startX, float startY) {
        this.operation = operation;
        this.startX = startX;
        this.startY = startY;
    }

    /** The direction of the line in degrees, measured like Path arcs: 0 along +x, 90 along +y. */
    public final float getAngle() {
        // Derived from the slope with atan, so a line from (0, 0) to (10, 10) gives 45; with equal
        // x values and different y values, the float division gives an infinity and atan gives 90
        // or -90.
        return (float) Math.toDegrees(Math.atan((operation.y - startY) / (operation.x - startX)));
    }
}
