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
 * Scales the bitmap so it fills the size and cuts off what overflows, keeping the centre.
 */
public class CenterCrop implements Transformation<Bitmap> {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";

    @Override
    public Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        if (resource.getWidth() == outWidth && resource.getHeight() == outHeight) {
            return resource;
        }
        float scale = Math.max((float) outWidth / resource.getWidth(), (float) outHeight / resource.getHeight());
        Bitmap.Config config = resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888;
        // Makes a new bitmap and does not copy the source's hasAlpha flag onto it, unlike Glide,
        // which takes one from its BitmapPool and keeps the source's alpha setting.
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, config);
        Canvas canvas = new Canvas(result);
        canvas.translate((outWidth - resource.getWidth() * scale) / 2f, (outHeight - resource.getHeight() * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(resource, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
