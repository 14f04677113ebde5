/*
 * Holds a bitmap, its target view and a kind. apply computes a matrix that covers the view and
 * anchors the image at the top, then installs it through the MATRIX scale type.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Positions a tab preview in its view, by kind; kind 6 crops from the top: the preview is
 * scaled to cover the view and its top edge stays at the top, centred across.
 */
public final class ImageTask {
    public final Bitmap bitmap;
    public final ImageView view;
    public final byte kind;

    public ImageTask(Bitmap bitmap, ImageView view, byte kind) {
        this.bitmap = bitmap;
        this.view = view;
        this.kind = kind;
    }

    /** Sets the view's image matrix; does nothing before the view and bitmap have a size. */
    public final void apply() {
        // Sizes leave out padding, since the image matrix maps into the view's content area.
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // The larger ratio makes the bitmap cover both sides: a 1080x1920 bitmap in a 300x600 area
        // gets max(0.278, 0.3125) = 0.3125 and is drawn at 337.5x600.
        float scale = Math.max(viewWidth / (float) width, viewHeight / (float) height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Only x is centred: here (300 - 337.5) / 2 = -18.75 cuts 18.75 px from each side, and a y
        // of 0 pushes any extra height off the bottom.
        matrix.postTranslate((viewWidth - width * scale) / 2f, 0f);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
    }
}
