/*
 * Records a shape outline as two parallel lists. Path operations are later replayed by toPath onto
 * an android Path through a Matrix, while shadow operations also carry the turns between segments.
 * The builder tracks the current end point and heading angle. addArc and lineTo each append one
 * operation to both lists, first calling rotateTo, which inserts a zero-size arc turn when the
 * heading changes by at most 180 degrees. reset clears both lists and sets the start point and
 * angles; the constructor resets to the origin with heading 270.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public class PathBuilder {

    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float currentAngle;
    public float endAngle;

    public final ArrayList pathOperations = new ArrayList();

    public final ArrayList shadowOperations = new ArrayList();

    /** The shadow operations, under the name shape outline builders read them by. */
    public final ArrayList operations = shadowOperations;

    public PathBuilder() {
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    public final void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcPathOperation arcPathOperation = new ArcPathOperation(left, top, right, bottom);

        arcPathOperation.startAngle = startAngle;
        arcPathOperation.sweepAngle = sweepAngle;

        pathOperations.add(arcPathOperation);

        ShadowOperation arcShadowOperation = new ShadowOperation(arcPathOperation);

        float endAngle = startAngle + sweepAngle;
        // A negative sweep flips the shadow angles by 180: start 90 with sweep -90 ends at 0,
        // giving 270 and 180.
        boolean drawShadow = sweepAngle < 0;
        float ltrStartAngle;
        if (!drawShadow) {
            ltrStartAngle = startAngle;
        } else {
            ltrStartAngle = (startAngle + 180.0f) % 360.0f;
        }
        float ltrEndAngle;
        if (!drawShadow) {
            ltrEndAngle = endAngle;
        } else {
            ltrEndAngle = (endAngle + 180.0f) % 360.0f;
        }

        rotateTo(ltrStartAngle);

        shadowOperations.add(arcShadowOperation);

        currentAngle = ltrEndAngle;

        double endAngleRad = Math.toRadians(endAngle);

        // End point on the ellipse inscribed in the box: box 0,0,10,10 with endAngle 90 gives cos
        // 0 and sin 1, so the point is 5, 10.
        endX = ((right + left) * 0.5f) + (((right - left) / 2.0f) * ((float) Math.cos(endAngleRad)));
        endY = ((bottom + top) * 0.5f) + (((bottom - top) / 2.0f) * ((float) Math.sin(endAngleRad)));
    }

    public final void rotateTo(float newAngle) {
        if (currentAngle != newAngle) {
            // The turn amount falls in 0 to 360: from 350 to 10 it is 20. A turn over 180 adds
            // nothing and leaves currentAngle unchanged.
            float angleDiff = ((newAngle - currentAngle) + 360.0f) % 360.0f;

            if (angleDiff > 180.0f) {
                return;
            }
            ArcPathOperation arcPathOperation = new ArcPathOperation(endX, endY, endX, endY);

            arcPathOperation.startAngle = currentAngle;
            arcPathOperation.sweepAngle = angleDiff;

            ShadowOperation arcShadowOperation = new ShadowOperation(arcPathOperation);

            shadowOperations.add(arcShadowOperation);

            currentAngle = newAngle;
        }
    }

    public final void toPath(Matrix transform, Path path) {
        int size = pathOperations.size();

        for (int i = 0; i < size; i++) {
            ((PathOperation) pathOperations.get(i)).apply(transform, path);
        }
    }

    public final void turnTo(float newAngle) {
        rotateTo(newAngle);
    }

    public final void applyTo(Matrix transform, Path path) {
        toPath(transform, path);
    }

    public final void lineTo(float x, float y) {
        LineOperation operation = new LineOperation();

        operation.x = x;

        operation.y = y;

        pathOperations.add(operation);

        // The shadow segment takes the start point before endX and endY move to the line
        // end.
        ArcAngleOperation shadowOperation = new ArcAngleOperation(operation, endX, endY);

        // Both values are the segment angle plus 270. rotateTo runs before the shadow segment is
        // added, so the turn comes first in the list.
        float angleDelta = shadowOperation.getAngle() + 270.0f;
        float newAngle = shadowOperation.getAngle() + 270.0f;

        rotateTo(angleDelta);

        shadowOperations.add(shadowOperation);

        currentAngle = newAngle;

        endX = x;
        endY = y;
    }

    public final void reset(float startX, float startY, float startAngle, float sweepAngle) {
        this.startX = startX;
        this.startY = startY;
        endX = startX;
        endY = startY;
        currentAngle = startAngle;
        // endAngle is reduced mod 360: start 270 with sweep 180 gives 90.
        this.endAngle = (startAngle + sweepAngle) % 360.0f;

        pathOperations.clear();
        shadowOperations.clear();
    }
}
