// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

/**
 * Scales the bitmap down, never up, so it fits inside the size, keeping its proportions.
 */
public class CenterInside implements Transformation<Bitmap> {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterInside";

    @Override
    public Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        if (resource.getWidth() <= outWidth && resource.getHeight() <= outHeight) {
            return resource;
        }
        return FitCenter.fit(resource, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInside;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
