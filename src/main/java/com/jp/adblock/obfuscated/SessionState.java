/*
 * Mutable record of a label, a parameter map, a dirty flag and a source task.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;

public final class SessionState {
    public String label;
    public final HashMap params = new HashMap();
    public boolean dirty;
    public PendingTask source;
}
