/*
 * Holds a media type that is already split into its parts. The two RegexPatterns describe the
 * syntax, and equality and hashing use only the mediaType text.
 */
package com.jp.adblock.obfuscated;

/**
 * A parsed media type such as "text/html; charset=utf-8": its type and subtype in lower case
 * and its parameters as a flat [name, value, ...] array.
 */
public final class ParsedMediaType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    /**
     * Matches type/subtype made of token characters, e.g. text/html.
     */
    public static final RegexPattern TYPE_SUBTYPE = new RegexPattern(TOKEN + "/" + TOKEN);
    /**
     * Matches one ";" followed by an optional name=value, whose value is a token or a quoted
     * string. A bare ";" also matches, because the name=value part is optional.
     */
    public static final RegexPattern PARAMETER =
            new RegexPattern(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String[] parameterNamesAndValues;

    public ParsedMediaType(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    /** The value of the named parameter (ignoring case), or null. */
    public final String parameter(String name) {
        // i + 1 < length stops before a trailing unpaired entry. The first match wins, e.g.
        // charset in [charset, utf-8] gives utf-8.
        for (int i = 0; i + 1 < parameterNamesAndValues.length; i += 2) {
            if (parameterNamesAndValues[i].equalsIgnoreCase(name)) {
                return parameterNamesAndValues[i + 1];
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares only the mediaType text, not the parsed type, subtype or parameters.
        return other instanceof ParsedMediaType && ((ParsedMediaType) other).mediaType.equals(mediaType);
    }

    @Override
    public final int hashCode() {
        return mediaType.hashCode();
    }

    @Override
    public final String toString() {
        return mediaType;
    }
}
