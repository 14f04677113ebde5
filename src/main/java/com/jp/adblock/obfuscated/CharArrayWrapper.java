package com.jp.adblock.obfuscated;

/**
 * A {@link CharSource} backed by a char array.
 */
public final class CharArrayWrapper implements CharSource {

    /**
     * Kept as passed, not copied, so later changes to the array show through.
     */
    public final char[] chars;

    public CharArrayWrapper(char[] chars) {
        this.chars = chars;
    }

}
