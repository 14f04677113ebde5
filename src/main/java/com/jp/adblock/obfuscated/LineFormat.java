package com.jp.adblock.obfuscated;

/**
 * Options for the newline characters and indentation of formatted output.
 */
public final class LineFormat {
    /**
     * No newline, no indent and not pretty.
     */
    public static final LineFormat EMPTY = new LineFormat("", "", false);

    static {
        // The constructed instance is discarded; only its argument checks run.
        new LineFormat("\n", "  ", true);
    }

    public LineFormat(String newline, String indent, boolean pretty) {
        // matches() tests the whole string, so empty strings pass both checks.
        if (!newline.matches("[\r\n]*")) {
            Errors.illegalArgument(
                    "Only combinations of \\n and \\r are allowed in newline.");
            throw null;
        }
        if (!indent.matches("[ \t]*")) {
            Errors.illegalArgument(
                    "Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newline = newline;
        this.indent = indent;
        this.pretty = pretty;
    }

    /**
     * The newline to use. Can be any combination of {@code \r} and {@code \n}.
     */
    public final String newline;

    /**
     * The indent to use. Can be any combination of space and tab.
     */
    public final String indent;

    public final boolean pretty;
}
