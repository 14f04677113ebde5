/*
 * Wraps one set of keys as a Kotlin function whose behaviour depends on kind: an in-place filter
 * of a map, or a membership test.
 */
package com.jp.adblock.obfuscated;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback over a set of known keys, picked by kind. Kind 1 edits a status map in place,
 * keeping only the entries whose key is in the set (the lists the user still has). Any other kind
 * (kind 2: the uids of the tabs being saved) is a predicate telling whether a value is in the set.
 */
public final class SeenRulePredicate implements Function1 {
    public final Set keys;
    public final byte kind;

    public SeenRulePredicate(Set keys, byte kind) {
        this.keys = keys;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1:
                ((Map) value).keySet().retainAll(keys);
                return Unit.INSTANCE;
            default:
                // Returns a boxed Boolean.
                return keys.contains(value);
        }
    }
}
