/*
 * Names the two colour properties a picker slider can drive.
 */
package com.jp.adblock.obfuscated;

/**
 * What a colour picker slider sets: the lightness (HSV value) or the opacity of the colour.
 */
public enum SliderChannel {
    LIGHTNESS,
    ALPHA
}
