/*
 * A value object used as a key: equals and hashCode cover both fields. Because the fields are
 * final, withLimit makes a copy instead of changing one.
 */
package com.jp.adblock.obfuscated;

/**
 * One suggestion source's own list, of the given kind, loaded up to limit items. Two sources are
 * equal when kind and limit are, so a repeated refresh of the same list can be skipped.
 */
public final class ListResourceSource implements ResourceSource {
    public final MenuKind kind;
    public final int limit;

    public ListResourceSource(MenuKind kind, int limit) {
        this.kind = kind;
        this.limit = limit;
    }

    /** The same list, to be loaded up to a new limit. */
    public static ListResourceSource withLimit(ListResourceSource source, int limit) {
        return new ListResourceSource(source.kind, limit);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListResourceSource)) {
            return false;
        }
        ListResourceSource that = (ListResourceSource) other;
        // kind is compared by identity: (K, 20) equals (K, 20) but not (K, 40), so raising the
        // limit counts as a new source.
        return kind == that.kind && limit == that.limit;
    }

    @Override
    public final int hashCode() {
        // A null kind adds 0, so only limit then tells the hashes apart.
        return (kind == null ? 0 : kind.hashCode()) * 31 + limit;
    }

    @Override
    public final String toString() {
        return "ListResourceSource(kind=" + kind + ", limit=" + limit + ")";
    }
}
