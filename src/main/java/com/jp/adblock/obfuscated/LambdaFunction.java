/*
 * Selects its behaviour with a switch on kind inside invoke; each instance keeps one fixed kind.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Small one-argument functions, picked by kind: 8 trims a line of text, 9 tells whether a trimmed
 * line of the custom filters is a rule (not empty and not a "!" comment), 28 gives the "?"
 * placeholder that stands for one value in an SQL selection.
 */
public final class LambdaFunction implements Function1 {
    public final byte kind;

    public LambdaFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 8:
                // Kotlin's trim drops leading and trailing characters that Char.isWhitespace
                // accepts, and toString turns the trimmed CharSequence back into a String.
                return StringsKt.trim((CharSequence) value).toString();
            case 9: {
                String line = (String) value;
                // Expects input already trimmed; an untrimmed line of spaces would count as a rule
                // here.
                return line.length() > 0 && !line.startsWith("!");
            }
            default:
                // Every kind other than 8 and 9 lands here, not only 28.
                return "?";
        }
    }
}
