/*
 * Builds the set of preference keys that a backup may hold and looks up a PrefKey by its stored
 * key string. Both scan the PrefKey, MainMenuStyle and PermissionSetting enums, and the key set is
 * built once and then reused.
 */
package com.jp.adblock.obfuscated;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Key lookups over PrefKey: the set of keys a backup may hold and restore.
 */
public final class PrefKeyCodec {
    /**
     * The set is filled on the first backupableKeys call and returned as is afterwards; it stays
     * null until then.
     */
    private Set<String> backupable;

    /**
     * Keys of the PrefKey entries marked enabled, in declaration order, then the edited layout of
     * each menu style (MENU_LAYOUT_PREFIX and its layoutKey), then each permission's "Sites can ask"
     * setting.
     */
    public Set<String> backupableKeys() {
        Set<String> keys = backupable;
        // The LinkedHashSet keeps the order in which keys are added and drops a key that is added
        // twice.
        if (keys == null) {
            keys = new LinkedHashSet<>();
            for (PrefKey prefKey : PrefKey.values()) {
                if (prefKey.enabled) {
                    keys.add(prefKey.key);
                }
            }
            for (MainMenuStyle style : MainMenuStyle.values()) {
                // The key is the prefix entry's key joined to the style's layoutKey with no
                // separator.
                keys.add(PrefKey.MENU_LAYOUT_PREFIX.key + style.layoutKey);
            }
            for (PermissionSetting permission : PermissionSetting.values()) {
                keys.add("sites_can_ask_" + permission.name());
            }
            // Callers get a set they cannot change, so the cached copy stays as built.
            keys = Collections.unmodifiableSet(keys);
            backupable = keys;
        }
        return keys;
    }

    /** The entry stored under the given key, or null when no entry has it. */
    public PrefKey fromKey(String key) {
        // A linear scan in declaration order, so if two entries share a key the first one wins.
        for (PrefKey prefKey : PrefKey.values()) {
            if (prefKey.key.equals(key)) {
                return prefKey;
            }
        }
        return null;
    }
}
