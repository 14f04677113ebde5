/*
 * Fixed StatefulSource whose enabled flag is set at construction and whose state is always null;
 * toString prints Empty{Active} or Empty{New}.
 */
package com.jp.adblock.obfuscated;

public final class EmptyState implements StatefulSource {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isEnabled() {
        return this.active;
    }

    @Override
    public final kotlinx.coroutines.NodeList getState() {
        return null;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Empty{").append(this.active ? "Active" : "New").append('}').toString();
    }
}
