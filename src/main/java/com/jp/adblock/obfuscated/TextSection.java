/*
 * A named text buffer that starts with atStart true and gets its StringBuilder from
 * Strings.borrowBuilder.
 */
package com.jp.adblock.obfuscated;

public final class TextSection {
    public final String name;
    public boolean atStart;
    public StringBuilder buffer;

    public TextSection(String name) {
        buffer = Strings.borrowBuilder();
        atStart = true;
        this.name = name;
    }
}
