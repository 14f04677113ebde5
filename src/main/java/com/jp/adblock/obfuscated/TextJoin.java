/*
 * String helpers that build text from mixed values through one StringBuilder, so callers need no
 * explicit conversions.
 */
package com.jp.adblock.obfuscated;

/** Joins the string forms of its pieces, in order, into one string. */
public final class TextJoin {

    private TextJoin() {
    }

    /** The pieces' string forms one after another ("null" for a null piece). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Each piece goes through append(Object); for example, concat("a", 1) gives "a1", and
            // no pieces give an empty string.
            sb.append(part);
        }
        return sb.toString();
    }

    /** The same as {@link #concat}: callers pass the separator as one of the pieces. */
    public static String join(Object... parts) {
        return concat(parts);
    }
}
