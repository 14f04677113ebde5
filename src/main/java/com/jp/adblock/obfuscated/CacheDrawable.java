/*
 * Picks the fill by the backdrop's runtime type and clips it to the rounded bounds. Image
 * backdrops are looked up in BitmapCache by file and blur, and the result is kept in bitmap until
 * it is recycled or cleared. The alpha from setAlpha is multiplied into every fill. The paint,
 * path, rect and matrix live in fields, so draw allocates only gradient shaders.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a backdrop inside rounded corners: a colour, a gradient, or an image from the backdrop
 * cache filling the bounds. Until its image is decoded, an image backdrop shows its average
 * colour and asks the cache for the image; the cache redraws it when the image is there.
 */
public final class CacheDrawable extends Drawable {
    public final Context context;
    public final Backdrop backdrop;
    public final int flags;
    /**
     * Corner radii for Path.addRoundRect: eight values, an x and a y radius per corner, starting
     * top-left.
     */
    public final float[] radii;
    /** The image last drawn; cleared by the cache when a new decode of its key arrives. */
    public Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * Ranges 0–255 and is multiplied into each fill's own alpha.
     */
    private int alpha = 255;

    public CacheDrawable(Context context, Backdrop backdrop, int flags, float[] radii) {
        this.context = context;
        this.backdrop = backdrop;
        this.flags = flags;
        this.radii = radii;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing and skip the clip and any cache lookup.
        if (bounds.isEmpty()) {
            return;
        }
        rect.set(bounds);
        clip.rewind();
        clip.addRoundRect(rect, radii, Path.Direction.CW);
        // save and restore keep the rounded clip to this drawable, leaving the caller's canvas as
        // it was.
        canvas.save();
        canvas.clipPath(clip);
        // Cleared on every draw because gradients set a shader on this shared paint.
        paint.setShader(null);
        if (backdrop instanceof ColorBackdrop) {
            paint.setColor(((ColorBackdrop) backdrop).color);
            // Keeps the colour's own alpha and scales it: a colour at alpha 128 with drawable
            // alpha 128 draws at round(128 × 128 / 255) = 64.
            paint.setAlpha(Math.round(paint.getAlpha() * alpha / 255f));
            canvas.drawRect(rect, paint);
        } else if (backdrop instanceof BackdropGradient) {
            drawGradient(canvas, (BackdropGradient) backdrop);
        } else if (backdrop instanceof ImageStyle) {
            drawImage(canvas, (ImageStyle) backdrop);
        } else if (backdrop != null) {
            paint.setColor(backdrop.getAverage());
            paint.setAlpha(alpha);
            canvas.drawRect(rect, paint);
        }
        canvas.restore();
    }

    /** Linear along the angle (0° left to right, 90° bottom to top) or radial from the centre. */
    private void drawGradient(Canvas canvas, BackdropGradient gradient) {
        int[] colors = gradient.colors;
        // With no colours, nothing is drawn.
        if (colors.length == 0) {
            return;
        }
        // Gradient shaders need at least two colours, so a single colour is doubled into a flat
        // fill.
        int[] stops = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        Shader shader;
        float cx = rect.centerX();
        float cy = rect.centerY();
        if (gradient.radial) {
            // Half the diagonal, so the last colour reaches the corners. The radius is at least 1
            // because RadialGradient rejects a radius of 0 or less.
            float radius = (float) Math.max(1.0, Math.hypot(rect.width(), rect.height()) / 2.0);
            shader = new RadialGradient(cx, cy, radius, stops, null, Shader.TileMode.CLAMP);
        } else {
            double angle = Math.toRadians(gradient.angle);
            float dx = (float) Math.cos(angle);
            // Screen y grows downwards, so 90° points up.
            float dy = (float) -Math.sin(angle);
            // Half the bounds' extent along the direction, so the ends touch the far corners.
            float half = (Math.abs(dx) * rect.width() + Math.abs(dy) * rect.height()) / 2f;
            // For a 200×100 rect at 0°, dx = 1, dy = 0 and half = 100, so the line runs from the
            // left edge to the right edge through the centre.
            shader = new LinearGradient(cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half,
                    stops, null, Shader.TileMode.CLAMP);
        }
        // Opaque black, so the shader's colours draw unchanged and only the alpha set next fades
        // them.
        paint.setColor(0xFF000000);
        paint.setShader(shader);
        // opacity is a percentage: opacity 50 with drawable alpha 255 gives round(127.5) = 128.
        paint.setAlpha(Math.round(255 * gradient.opacity / 100f * alpha / 255f));
        canvas.drawRect(rect, paint);
        paint.setShader(null);
    }

    /** The image fills the bounds, cropped to keep its proportions, at the style's opacity. */
    private void drawImage(Canvas canvas, ImageStyle style) {
        // The average colour is drawn first, so the area is filled while the image has not loaded
        // yet.
        paint.setColor(style.average);
        paint.setAlpha(alpha);
        canvas.drawRect(rect, paint);
        Bitmap image = bitmap;
        // A recycled bitmap can't be drawn, so it is dropped and looked up again in the cache.
        if (image == null || image.isRecycled()) {
            image = BitmapCache.bitmaps.get(BitmapCache.key(style.file, style.blur));
            bitmap = image;
        }
        if (image == null) {
            // This frame shows only the average colour.
            BitmapCache.preload(context, style.file, style.blur, this);
            return;
        }
        if (style.base != 0) {
            // A style tinted over a base is seen over that base, as its sampled colours are.
            paint.setColor(style.base);
            paint.setAlpha(alpha);
            canvas.drawRect(rect, paint);
        }
        // Centre-crop: the larger ratio covers both sides. For example, a 100×50 image in a
        // 200×200 rect gets scale 4, becomes 400×200, and is shifted left by 100.
        float scale = Math.max(rect.width() / image.getWidth(), rect.height() / image.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.left + (rect.width() - image.getWidth() * scale) / 2f,
                rect.top + (rect.height() - image.getHeight() * scale) / 2f);
        paint.setColor(0xFF000000);
        paint.setAlpha(Math.round(255 * style.opacity / 100f * alpha / 255f));
        canvas.drawBitmap(image, matrix, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Redraws right away with the new alpha.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the rounded corners and opacities leave pixels uncovered or
        // only partly covered.
        return PixelFormat.TRANSLUCENT;
    }
}
