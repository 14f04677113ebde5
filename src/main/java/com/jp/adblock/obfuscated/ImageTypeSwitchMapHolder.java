package com.jp.adblock.obfuscated;

import com.bumptech.glide.load.ImageHeaderParser;

/**
 * Maps the ordinals of Glide's ImageType to case numbers: WEBP to 1, WEBP_A to 2 and ANIMATED_WEBP
 * to 3. Every other entry stays 0. Each assignment has its own catch for NoSuchFieldError, so a
 * Glide build that lacks one of these constants still loads the class and keeps the other entries.
 */
public abstract class ImageTypeSwitchMapHolder {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageHeaderParser.ImageType.values().length];

    static {
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
