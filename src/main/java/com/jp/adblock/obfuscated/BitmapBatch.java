package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** A list of bitmaps and their scale. */
public final class BitmapBatch {

  public final ArrayList bitmaps;
  public final float scale;

  public BitmapBatch(ArrayList bitmaps, float scale) {
    this.bitmaps = bitmaps;
    this.scale = scale;
  }

  /** Recycles all held bitmaps. */
  public final void recycleAll() {
    int n = bitmaps.size();
    for (int i = 0; i < n; i++) {
      ((Bitmap) bitmaps.get(i)).recycle();
    }
  }
}
