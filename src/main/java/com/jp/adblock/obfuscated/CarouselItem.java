/*
 * A mutable holder with no logic; users set both fields directly.
 */
package com.jp.adblock.obfuscated;

/** One slot of the carousel: the adapter position it shows and its offset from the centre in items. */
public final class CarouselItem {
    public int position;
    public float offset;
}
