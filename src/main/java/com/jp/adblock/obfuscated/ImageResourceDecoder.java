/*
 * Wraps an image source in a resource object, with the kind byte choosing the source type. Kind 0
 * takes a File, kind 1 a Bitmap, and any other value a Drawable. canHandle returns true for every
 * kind, so a mismatch only shows when a non-null source of the wrong type throws
 * ClassCastException at the cast.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import kotlinx.coroutines.Job;

public final class ImageResourceDecoder implements Converter {

    public final byte kind;

    public ImageResourceDecoder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean canHandle(Object source, Options options) {
        switch (kind) {
            case 0: {
                File successful = (File) source;
                return true;
            }
            case 1: {
                Bitmap drawable = (Bitmap) source;
                return true;
            }
            default: {
                Drawable drawable2 = (Drawable) source;
                return true;
            }
        }
    }

    @Override
    public final Job decode(Object source, int width, int height, Options options) {
        switch (kind) {
            case 0: {
                File successful = (File) source;
                return new ImageResource(successful);
            }
            case 1: {
                Bitmap drawable = (Bitmap) source;
                return new ImageResource(drawable, (byte) 3);
            }
            default: {
                Drawable drawable2 = (Drawable) source;
                // Only this branch returns null, when the Drawable is null.
                return drawable2 != null
                        ? new DrawableResource(drawable2, (byte) 1)
                        : null;
            }
        }
    }
}
