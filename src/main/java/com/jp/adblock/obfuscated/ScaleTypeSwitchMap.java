/*
 * Maps each ImageView.ScaleType ordinal to a case number from 1 to 6 for switch statements; any
 * scale type not listed keeps 0.
 */
package com.jp.adblock.obfuscated;

import android.widget.ImageView;

public abstract class ScaleTypeSwitchMap {
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        // Sized from values() so every ordinal has a slot, including constants that get no case
        // number.
        int[] iArr = new int[ImageView.ScaleType.values().length];
        try {
            // Each store is wrapped in a NoSuchFieldError catch, so a constant missing at run time
            // leaves its slot at 0 instead of failing class initialization.
            iArr[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_XY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ImageView.ScaleType.FIT_END.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$android$widget$ImageView$ScaleType = iArr;
    }
}
