/*
 * Draws a Picture into a new Bitmap sized from it, via Bitmap.createBitmap.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Picture;

public abstract class PictureConverter {
   public static Bitmap toBitmap(Picture picture) {
      return Bitmap.createBitmap(picture);
   }
}
