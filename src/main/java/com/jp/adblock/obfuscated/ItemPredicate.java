/*
 * Stateless shared predicate that returns a boxed Boolean; null is not a TextView, so it gives
 * false.
 */
package com.jp.adblock.obfuscated;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/** Whether an item is a TextView, for picking the text views among a layout's children. */
public final class ItemPredicate implements Function1 {
    public static final ItemPredicate INSTANCE = new ItemPredicate();

    private ItemPredicate() {
    }

    @Override
    public final Object invoke(Object item) {
        return item instanceof TextView;
    }
}
