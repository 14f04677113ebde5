/*
 * Equality, hash and text all come from the wrapped map, so two wrappers over equal maps are equal
 * and hash alike, and they can serve as map keys or set members.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds a string map of extra values kept with a request or a tab's state.
 */
public class MapWrapper implements Serializable {
    public final Map map;

    public MapWrapper(Map map) {
        this.map = map;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof MapWrapper && map.equals(((MapWrapper) other).map));
    }

    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    @Override
    public final String toString() {
        return map.toString();
    }
}
