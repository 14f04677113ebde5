/*
 * Carries four small functions, picked by the kind byte given at construction and chosen anew on
 * every invoke; apply only forwards to invoke. Kinds 6 and 5 are inverses: 6 writes "key TAB
 * status name" and 5 reads such a line back.
 */
package com.jp.adblock.obfuscated;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * One-argument functions used on the lines of the ad block list files, by kind: 4 keeps a line
 * that is not blank, 5 reads a status.txt line ("url TAB status") into a pair, or null when the
 * line is not one, 6 writes an announced problem and 7 a stored status back as such a line.
 */
public final class MixedFunctionHandler implements Function1 {
    public final byte kind;

    public MixedFunctionHandler(byte kind) {
        this.kind = kind;
    }

    public final Object apply(Object value) {
        return invoke(value);
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 4:
                return Boolean.valueOf(!StringUtils.isBlank((CharSequence) value));
            case 5: {
                // A line that does not give exactly two tab-separated parts, such as a bare url
                // with no tab, yields null.
                List parts = StringUtils.split((String) value, new char[]{'\t'}, 6);
                if (parts.size() != 2) {
                    return null;
                }
                // A status name this version does not know makes the line unreadable.
                try {
                    return new ObjectPair(parts.get(0), FilterListStatus.valueOf((String) parts.get(1)));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
            case 6: {
                Map.Entry entry = (Map.Entry) value;
                // name() is the exact form that valueOf in kind 5 expects, so a line written here
                // reads back to the same status.
                return entry.getKey() + "\t" + ((FilterListStatus) entry.getValue()).name();
            }
            case 7: {
                // Here the value is written with its own string form, not name().
                Map.Entry entry = (Map.Entry) value;
                return entry.getKey() + "\t" + entry.getValue();
            }
            default:
                // Any other kind fails at its first call, not at construction.
                throw new IllegalStateException("MixedFunctionHandler kind " + kind + " has no function");
        }
    }
}
