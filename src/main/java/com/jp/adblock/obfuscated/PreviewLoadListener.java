/*
 * A Glide listener for a tab preview image. After a failure it posts the fallback callback to the
 * view, and it tells Glide to leave the view as it is when a live preview was already showing. On
 * success with top alignment it scales the image to the view's inner width through the image
 * matrix, then lets Glide set the drawable.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hears how the load of a tab preview ended. A preview shown with the view's MATRIX scale type is
 * scaled to the view's width and shows the page's top. A failed load keeps the live bitmap when
 * one was shown, and runs the callback (which shows a fallback) if the view still shows this
 * preview.
 */
public final class PreviewLoadListener implements RequestListener<Drawable> {
    public final GlideUrlModel model;
    public final Runnable onFailed;
    public final boolean hadLivePreview;
    public final ImageView view;
    public final boolean topAligned;

    public PreviewLoadListener(GlideUrlModel model, Runnable onFailed, boolean hadLivePreview, ImageView view, boolean topAligned) {
        this.model = model;
        this.onFailed = onFailed;
        this.hadLivePreview = hadLivePreview;
        this.view = view;
        this.topAligned = topAligned;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (this.onFailed != null) {
            // The callback is posted instead of run, so it runs on the view's thread after this
            // callback returns. PreviewTask kind 3 gets the model so that it can check what the
            // view is showing.
            this.view.post(new PreviewTask(this.view, this.model, this.onFailed, (byte) 3));
        }
        // True leaves the target alone, so the live bitmap stays on screen.
        return this.hadLivePreview;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        // The matrix is used only with the MATRIX scale type, because other scale types ignore
        // setImageMatrix.
        if (this.topAligned && this.view.getScaleType() == ImageView.ScaleType.MATRIX) {
            int width = resource.getIntrinsicWidth();
            // For example, a 1080 px wide view with 20 px padding on each side and a 520 px wide
            // image gives a scale of 1040 / 520 = 2.0. With no translation the top of the image
            // sits at the top of the view.
            int viewWidth = this.view.getWidth() - this.view.getPaddingLeft() - this.view.getPaddingRight();
            // Before layout the view's width is 0. A zero width, or an image with no intrinsic
            // width, leaves the previous matrix in place.
            if (width > 0 && viewWidth > 0) {
                float scale = (float) viewWidth / width;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                this.view.setImageMatrix(matrix);
            }
        }
        // Returning false lets Glide set the drawable on the target as usual.
        return false;
    }
}
