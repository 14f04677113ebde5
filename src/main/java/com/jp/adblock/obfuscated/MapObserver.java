/*
 * Turns the map held in holder.primary into a Bundle of two parallel ArrayLists, so the map can be
 * saved and rebuilt later by pairing the lists index by index.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Saves the values of a ComponentHolder built from a map (kind 3): a Bundle with the keys under
 * "keys" and the values, in the same order, under "values", as a saved state handle stores them.
 */
public final class MapObserver implements Function0 {
    public final ComponentHolder holder;
    public final byte kind;

    public MapObserver(ComponentHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Map values = (Map) this.holder.primary;
        ArrayList keys = new ArrayList(values.size());
        ArrayList list = new ArrayList(values.size());
        // A single pass over entrySet fills both lists, so index i in each belongs to the same
        // entry: {a=1, b=2} gives keys [a, b] and values [1, 2].
        for (Object entry : values.entrySet()) {
            keys.add(((Map.Entry) entry).getKey());
            list.add(((Map.Entry) entry).getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keys", keys);
        bundle.putParcelableArrayList("values", list);
        return bundle;
    }
}
