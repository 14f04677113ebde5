/*
 * Fills a path built from a shape model and keeps that path until the bounds, the model or the
 * progress change. Setters write into the shared State and mark the path dirty; draw and
 * getOutline then rebuild it lazily through BackupStatusView.obtain().calculatePath. The fill
 * paint's own alpha is scaled by the drawable's alpha only while drawing, so the two never
 * compound.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Drawable that fills the outline of a shape model (corners and edges) within its bounds. Badges,
 * tooltips and bottom sheets draw their backgrounds with it; the progress value morphs the
 * corners the way the model's treatments describe.
 */
public class BadgeShapeDrawable extends Drawable {
    /** The model a drawable built without one starts from: square corners, straight edges. */
    public static final ShapeModel DEFAULT_INSTANCE = new ShapeModel();

    /**
     * Holds the model, progress and alpha, changed in place by the setters.
     */
    public final State drawableState;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Starts true, so the first draw or outline request builds the path.
     */
    private boolean pathDirty = true;

    public BadgeShapeDrawable() {
        this(DEFAULT_INSTANCE);
    }

    public BadgeShapeDrawable(ShapeModel shapeAppearanceModel) {
        this.drawableState = new State(shapeAppearanceModel);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public BadgeShapeDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(ShapeModel.fromAttributesWithDefault(context, attrs, defStyleAttr, defStyleRes).build());
    }

    public ShapeModel getShapeAppearanceModel() {
        return drawableState.shapeAppearanceModel;
    }

    public void setShapeAppearanceModel(ShapeModel shapeAppearanceModel) {
        drawableState.shapeAppearanceModel = shapeAppearanceModel;
        pathDirty = true;
        invalidateSelf();
    }

    /** Sets how far the corner and edge treatments are applied, from 0 (none) to 1 (full). */
    public void setProgress(float progress) {
        // Exact float comparison: setting the same progress again skips both the rebuild and the
        // redraw.
        if (drawableState.interpolation != progress) {
            drawableState.interpolation = progress;
            pathDirty = true;
            invalidateSelf();
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only marks the path stale; it is rebuilt on the next draw or outline request.
        pathDirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
        int alpha = fillPaint.getAlpha();
        // Adding a >>> 7 maps alpha 0..255 to 0..256, so >>> 8 acts as dividing by 256. For
        // example, paint 255 with drawable 128 gives 255 * 129 >>> 8 = 128, and drawable 255 gives
        // 255 * 256 >>> 8 = 255, fully opaque.
        fillPaint.setAlpha(alpha * (drawableState.alpha + (drawableState.alpha >>> 7)) >>> 8);
        canvas.drawPath(outline(), fillPaint);
        // The paint's alpha is put back, so the scaling does not compound on the next draw.
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void getOutline(Outline outline) {
        Path shape = outline();
        // Only a convex path is handed over; otherwise the outline is left as it came in.
        if (shape.isConvex()) {
            outline.setConvexPath(shape);
        }
    }

    /** The outline for the current bounds, rebuilt only after the bounds or the model changed. */
    private Path outline() {
        if (pathDirty) {
            // The current bounds, as floats, are the area the path fills.
            rect.set(getBounds());
            // The result goes into the one path field, which is reused across rebuilds.
            BackupStatusView.obtain().calculatePath(drawableState.shapeAppearanceModel, null,
                    drawableState.interpolation, rect, null, path);
            pathDirty = false;
        }
        return path;
    }

    @Override
    public void setAlpha(int alpha) {
        // Setting an unchanged alpha skips the redraw.
        if (drawableState.alpha != alpha) {
            drawableState.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return drawableState.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha, so the framework never treats the bounds as
        // fully covered.
        return PixelFormat.TRANSLUCENT;
    }

    /** What the drawable draws: its shape model, the treatment progress and the alpha. */
    public static final class State {
        public ShapeModel shapeAppearanceModel;
        /**
         * Defaults: treatments fully applied and fully opaque.
         */
        public float interpolation = 1.0f;
        public int alpha = 255;

        public State(ShapeModel shapeAppearanceModel) {
            this.shapeAppearanceModel = shapeAppearanceModel;
        }
    }
}
