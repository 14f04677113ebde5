/*
 * Provides a single key for the site list of muted sound; the private constructor leaves INSTANCE
 * as the only instance.
 */
package com.jp.adblock.obfuscated;

/**
 * The key of the site settings page listing the sites whose sound is muted. There is only one
 * such page, so one instance serves as the key.
 */
public final class SoundKey implements SiteKeyInterface {
    public static final SoundKey INSTANCE = new SoundKey();

    private SoundKey() {
    }

    @Override
    public String toString() {
        return "Sound";
    }
}
