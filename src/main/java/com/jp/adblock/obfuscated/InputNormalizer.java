/*
 * A static checker that cannot be instantiated and returns a usable folder name or null.
 */
package com.jp.adblock.obfuscated;

/** Checks a folder name typed by the user. */
public final class InputNormalizer {
    private InputNormalizer() {
    }

    /**
     * The trimmed name, or null when it is empty, "." or "..", or holds a path separator or a
     * NUL, none of which name a single new folder.
     */
    public static String normalize(String input) {
        // input must not be null; for example "  Work " gives "Work", while "a/b" and " .. " give
        // null.
        String name = input.trim();
        if (name.isEmpty() || name.equals(".") || name.equals("..") || name.indexOf('/') >= 0 || name.indexOf('\0') >= 0) {
            return null;
        }
        return name;
    }
}
