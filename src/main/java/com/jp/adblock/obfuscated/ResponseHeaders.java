/*
 * One immutable empty map reachable under four names. AbstractMap builds get, size and iteration
 * on entrySet, so the empty set makes every lookup miss, and any put throws
 * UnsupportedOperationException.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * The shared empty, read-only map: no response headers, no sections, no entries. All the
 * constants are the one instance.
 */
public final class ResponseHeaders extends AbstractMap<String, String> implements Serializable {
    public static final ResponseHeaders INSTANCE = new ResponseHeaders();
    public static final ResponseHeaders EMPTY = INSTANCE;
    public static final ResponseHeaders EMPTY_HEADERS = INSTANCE;
    public static final ResponseHeaders DEFAULT = INSTANCE;

    /**
     * Private, so INSTANCE is the only instance ever created; readResolve keeps it that way when
     * deserializing.
     */
    private ResponseHeaders() {
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        return Collections.emptySet();
    }

    /** Keeps the single instance when deserialized. */
    private Object readResolve() {
        return INSTANCE;
    }
}
