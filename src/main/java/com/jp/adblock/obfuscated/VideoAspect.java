/*
 * Aspect modes for fullscreen video. Each mode carries the literal passed to the fit script and
 * either a string resource or a fixed label for the button.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How a fullscreen video fills the screen, in the order the aspect button steps through them.
 * scriptValue is the JavaScript literal handed to the fit script: 'fit' letterboxes, 'zoom'
 * covers the screen, 'stretch' stretches, and a number fits the video into that width-to-height
 * ratio.
 */
public enum VideoAspect {
    /**
     * A labelRes of 0 means the fixed label text is shown; ZOOM is the only mode with a resource
     * and a null label.
     */
    FIT("'fit'", 0, "Fit"),
    ZOOM("'zoom'", R.string.zoom, null),
    STRETCH("'stretch'", 0, "Stretch"),
    /**
     * String.valueOf of the double gives a decimal literal such as 1.7777777777777777, which the
     * script reads as a number.
     */
    RATIO_16_9(String.valueOf(16.0 / 9.0), 0, "16:9"),
    RATIO_4_3(String.valueOf(4.0 / 3.0), 0, "4:3");

    /**
     * ASPECTS keeps the declaration order, so stepping the button means moving through this list.
     */
    public static final EnumEntries ASPECTS = EnumEntriesKt.enumEntries(values());

    public final String scriptValue;
    public final int labelRes;
    public final String label;

    VideoAspect(String scriptValue, int labelRes, String label) {
        this.scriptValue = scriptValue;
        this.labelRes = labelRes;
        this.label = label;
    }
}
