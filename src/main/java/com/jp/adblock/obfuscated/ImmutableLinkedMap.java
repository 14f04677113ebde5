/*
 * LinkedHashMap that keeps insertion order, rejects null keys and values, and can be locked
 * against changes through its mutable flag. clear, put, putAll and remove check the flag first and
 * throw UnsupportedOperationException once it is false. Copies made with the Map constructor and
 * the shared EMPTY instance both start locked. Byte-array values are compared by content in
 * equals, and byte-array keys and values are hashed by content in hashCode.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    /**
     * Shared empty map that is locked in the static initializer, so any attempt to change it
     * throws.
     */
    public static final ImmutableLinkedMap EMPTY;
    /**
     * Set to true only by the no-argument constructor; the copy constructor leaves it false.
     */
    public boolean mutable;

    public ImmutableLinkedMap() {
        mutable = true;
    }

    /**
     * Byte arrays are hashed by content over their whole length, and a hash of 0 becomes 1;
     * ByteKeyWrapper is rejected; other objects use their own hashCode, so null throws
     * NullPointerException.
     */
    public static int hashValue(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            int i = ByteHash.hashBytes(bytes.length, bytes, 0, bytes.length);
            return i == 0 ? 1 : i;
        } else if (!(obj instanceof ByteKeyWrapper)) {
            return obj.hashCode();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractMap, java.util.HashMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.HashMap, java.util.Map
    public final Set entrySet() {
        // An empty map returns the shared empty set instead of the live entry set.
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.HashMap, java.util.Map
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            // Byte arrays on both sides are compared by content; any other pairing uses equals, so
            // one byte array against a non-array value is not equal.
            if ((!(value instanceof byte[]) || !(obj2 instanceof byte[])) ? !value.equals(obj2) : !Arrays.equals((byte[]) value, (byte[]) obj2)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractMap, java.util.HashMap, java.util.Map
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            i += hashValue(entry.getKey()) ^ hashValue(entry.getValue());
        }
        return i;
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        // The getClass calls throw NullPointerException for a null key or value before anything is
        // stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override // java.util.HashMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value is checked for null before any entry is added, so a null anywhere
        // leaves this map unchanged.
        for (Object obj : map.keySet()) {
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    /**
     * The mutable flag keeps its default of false here, so the copy rejects clear, put, putAll and
     * remove afterwards.
     */
    public ImmutableLinkedMap(Map map) {
        super(map);
    }

    static {
        ImmutableLinkedMap immutableMap = new ImmutableLinkedMap();
        EMPTY = immutableMap;
        immutableMap.mutable = false;
    }
}
