/*
 * A stateless PickMediaType singleton; its private constructor keeps INSTANCE the only value
 * callers can pass.
 */
package com.jp.adblock.obfuscated;

/**
 * Asks the picker for images only, so the pick is narrowed to the "image/*" mime type.
 */
public final class PickImageType implements PickMediaType {
    public static final PickImageType INSTANCE = new PickImageType();

    private PickImageType() {
    }
}
