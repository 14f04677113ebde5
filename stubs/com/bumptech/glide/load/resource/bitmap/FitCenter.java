// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

/**
 * Scales the bitmap up or down so it fits inside the size, keeping its proportions.
 */
public class FitCenter implements Transformation<Bitmap> {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.FitCenter";

    @Override
    public Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        return fit(resource, outWidth, outHeight);
    }

    /** The bitmap scaled by the smaller of the two ratios, so both sides fit. */
    static Bitmap fit(Bitmap resource, int outWidth, int outHeight) {
        float scale = Math.min((float) outWidth / resource.getWidth(), (float) outHeight / resource.getHeight());
        int width = Math.max(1, Math.round(resource.getWidth() * scale));
        int height = Math.max(1, Math.round(resource.getHeight() * scale));
        if (width == resource.getWidth() && height == resource.getHeight()) {
            return resource;
        }
        Bitmap.Config config = resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888;
        // Makes a new bitmap and does not copy the source's hasAlpha flag onto it, unlike Glide,
        // which takes one from its BitmapPool and keeps the source's alpha setting.
        Bitmap result = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(result);
        canvas.scale(scale, scale);
        canvas.drawBitmap(resource, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitCenter;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
