/*
 * Each constant carries the string resource of its chip label. The declaration order is the chip
 * order, so reordering the constants reorders the chips.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The kinds of backdrop the backdrop editor offers, in the order of its type chips: none (the
 * theme's own background), a plain color, a gradient or an image.
 */
public enum BackdropType {
    DEFAULT(R.string.label_default),
    COLOR(R.string.backdrop_type_color),
    GRADIENT(R.string.backdrop_type_gradient),
    IMAGE(R.string.backdrop_type_image);

    /**
     * Wraps values() in Kotlin's EnumEntries list.
     */
    public static final EnumEntries<BackdropType> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * A string resource id for the chip's text.
     */
    public final int labelRes;

    BackdropType(int labelRes) {
        this.labelRes = labelRes;
    }
}
