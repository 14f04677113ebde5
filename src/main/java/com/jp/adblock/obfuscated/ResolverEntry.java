/*
 * Each entry is an immutable pairing. Because lookup takes the first supertype match, an entry's
 * position in the list decides which resolver wins.
 */
package com.jp.adblock.obfuscated;

/**
 * Binds a resolver to the type it serves; TypedEntryList.findByClass picks the first entry whose
 * type is a supertype of the class asked for.
 */
public final class ResolverEntry {
    public final Class type;
    public final Resolver resolver;

    public ResolverEntry(Class type, Resolver resolver) {
        this.type = type;
        this.resolver = resolver;
    }
}
