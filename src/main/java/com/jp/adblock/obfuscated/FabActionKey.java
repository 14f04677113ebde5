/*
 * Pairs a floating action button with its action, using only the action for equality and hashing.
 * Two keys with different buttons but equal actions therefore count as the same map key.
 */
package com.jp.adblock.obfuscated;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabActionKey {
    public final FloatingActionButton fab;
    public final FabAction key;

    public FabActionKey(FloatingActionButton fab, FabAction action) {
        this.fab = fab;
        this.key = action;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof FabActionKey) && ((FabActionKey) obj).key.equals(this.key);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.key.hashCode();
    }
}
