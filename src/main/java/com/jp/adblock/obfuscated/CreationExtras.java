/*
 * Holds a mutable, insertion-ordered extras map; equality, hash and string form come from that map
 * alone, so instances of different subclasses with equal maps compare equal.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    public final boolean equals(Object obj) {
        if (obj instanceof CreationExtras) {
            if (extras.equals(((CreationExtras) obj).extras)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return extras.hashCode();
    }

    public final String toString() {
        return "CreationExtras(extras=" + extras + ')';
    }
}
