/*
 * Chooses between clipping a FrameLayout by its view outline and clipping on the canvas, using the
 * inherited shapeModel, bounds and flags. The constructor attaches an OutlineProvider tied to this
 * object. Each applyClip call recomputes clipInset, may widen bounds and sets clipEnabled, then
 * turns the layout's outline clipping on or off to match useCanvasClip.
 */
package com.jp.adblock.obfuscated;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

public final class FrameClipOutline extends ClipStrategy {
    public float clipInset = 0.0F;
    public boolean clipEnabled = false;

    public FrameClipOutline(FrameLayout frameLayout) {
        applyOutlineProvider(frameLayout);
    }

    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new OutlineProvider(this, (byte) 2));
    }

    @Override
    public final void applyClip(FrameLayout frameLayout) {
        ShapeModel shapeModel = this.shapeModel;
        // clipInset starts as the top-right corner size, or 0 without a shape model or bounds; the
        // one-sided branches below replace it.
        float inset = 0.0f;
        if (shapeModel != null) {
            RectF rectF = this.bounds;
            if (rectF != null) {
                inset = shapeModel.topRightSize.measure(rectF);
            }
        }
        this.clipInset = inset;
        boolean canClip = false;
        // Outline clipping is allowed in two cases: a circle over non-empty bounds, or offset
        // corners enabled with all four corners round, one side's two corners at 0 and the other
        // two equal. Any other shape leaves canClip false.
        if (this.bounds.isEmpty() || this.shapeModel == null || (!this.shapeModel.isCircle(this.bounds))) {
            if (!this.bounds.isEmpty()) {
                ShapeModel shapeModel2 = this.shapeModel;
                if (shapeModel2 != null && offsetCornersEnabled) {
                    if (!shapeModel2.isCircle(this.bounds)) {
                        ShapeModel shapeModel3 = this.shapeModel;
                        if ((shapeModel3.topLeftCorner instanceof RoundCorner) && (shapeModel3.topRightCorner instanceof RoundCorner) && (shapeModel3.bottomLeftCorner instanceof RoundCorner) && (shapeModel3.bottomRightCorner instanceof RoundCorner)) {
                            float topLeft = shapeModel3.topLeftSize.measure(this.bounds);
                            float topRight = this.shapeModel.topRightSize.measure(this.bounds);
                            float bottomLeft = this.shapeModel.bottomLeftSize.measure(this.bounds);
                            float bottomRight = this.shapeModel.bottomRightSize.measure(this.bounds);
                            // Push the square side out of the bounds so the outline only rounds the remaining corners.
                            if (topLeft == 0.0f && bottomLeft == 0.0f && topRight == bottomRight) {
                                RectF rect = this.bounds;
                                rect.set(rect.left - topRight, rect.top, rect.right, rect.bottom);
                                this.clipInset = topRight;
                                canClip = true;
                            } else if (topLeft == 0.0f && topRight == 0.0f && bottomLeft == bottomRight) {
                                RectF rect = this.bounds;
                                rect.set(rect.left, rect.top - bottomLeft, rect.right, rect.bottom);
                                this.clipInset = bottomLeft;
                                canClip = true;
                            } else if (topRight == 0.0f && bottomRight == 0.0f && topLeft == bottomLeft) {
                                RectF rect = this.bounds;
                                rect.set(rect.left, rect.top, rect.right + topLeft, rect.bottom);
                                this.clipInset = topLeft;
                                canClip = true;
                            } else if (bottomLeft == 0.0f && bottomRight == 0.0f && topLeft == topRight) {
                                RectF rect = this.bounds;
                                rect.set(rect.left, rect.top, rect.right, rect.bottom + topLeft);
                                this.clipInset = topLeft;
                                canClip = true;
                            }
                        }
                    }
                }
            }
        } else {
            canClip = true;
        }
        this.clipEnabled = canClip;
        // Outline clipping is on only when clipEnabled is true and forceCanvasClip is false.
        // Otherwise the layout is just invalidated so it redraws under the canvas clip; in the
        // outline case invalidateOutline has the provider rebuild the outline.
        frameLayout.setClipToOutline(!useCanvasClip());
        if (useCanvasClip()) {
            frameLayout.invalidate();
            return;
        }
        frameLayout.invalidateOutline();
    }

    @Override
    public final boolean useCanvasClip() {
        return !this.clipEnabled || this.forceCanvasClip;
    }
}
