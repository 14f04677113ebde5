/*
 * Holds a mutable list of entries tied to an activity and exposes it to for-each loops. Iteration
 * walks the backing ArrayList directly, so changing items during a loop fails fast.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Iterator;

public final class EntryCollection implements Iterable {
    public final ArrayList items = new ArrayList();
    public final AppCompatActivity owner;

    public EntryCollection(AppCompatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
