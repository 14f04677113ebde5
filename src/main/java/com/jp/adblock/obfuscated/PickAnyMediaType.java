/*
 * A stateless PickMediaType singleton; the private constructor leaves INSTANCE as the only value
 * to compare against.
 */
package com.jp.adblock.obfuscated;

/**
 * Asks the picker for images and videos alike; no single mime type narrows the pick.
 */
public final class PickAnyMediaType implements PickMediaType {
    public static final PickAnyMediaType INSTANCE = new PickAnyMediaType();

    private PickAnyMediaType() {
    }
}
