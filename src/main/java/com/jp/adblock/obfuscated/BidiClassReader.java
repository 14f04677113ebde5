/*
 * Walks a character sequence backwards from a caller-set index. Each call returns the Unicode
 * bidirectional class of the code point just before the index and moves the index past it. A table
 * shared by all instances caches the classes of the first 1792 chars.
 */
package com.jp.adblock.obfuscated;

public final class BidiClassReader {
    public static final byte[] directionalityTable;
    public int index;
    public char currentChar;
    public final CharSequence text;
    public final int limit;

    static {
        // Built once when the class loads, so chars below 1792 are read from this table instead of
        // calling Character.getDirectionality each time.
        byte[] table = new byte[1792];
        for (int i = 0; i < 1792; i++) {
            table[i] = Character.getDirectionality(i);
        }
        directionalityTable = table;
    }

    public BidiClassReader(CharSequence charSequence) {
        this.text = charSequence;
        this.limit = charSequence.length();
    }

    /**
     * Requires index between 1 and limit. A low surrogate that ends a pair moves index back two
     * chars: with index 5 and a pair at 3 and 4, it returns that code point's class and leaves
     * index at 3.
     */
    public final byte previousDirectionality() {
        this.currentChar = this.text.charAt(this.index - 1);
        if (!Character.isLowSurrogate(this.currentChar)) {
            int i = this.index - 1;
            this.index = i;
            char c = this.currentChar;
            return c < 1792 ? directionalityTable[c] : Character.getDirectionality(c);
        }
        CharSequence charSequence = this.text;
        int codePointBefore = Character.codePointBefore(charSequence, this.index);
        this.index -= Character.charCount(codePointBefore);
        return Character.getDirectionality(codePointBefore);
    }
}
