/*
 * Lists the two decoding pixel-format preferences, and the ARGB_8888 one is also the default.
 */
package com.jp.adblock.obfuscated;

/**
 * 解析時の希望 {@link android.graphics.Bitmap.Config} 。
 */
public enum BitmapFormat {
    PREFER_ARGB_8888(),
    PREFER_RGB_565();

    /** 既定値。 */
    public static final BitmapFormat DEFAULT_FORMAT = PREFER_ARGB_8888;

}
