/*
 * Registers database migrations in two levels: by start version, then by end version in a sorted
 * TreeMap. Each start and end pair holds at most one migration. Adding another for the same pair
 * logs a warning and replaces the earlier one.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationRegistry {
    public final LinkedHashMap migrations;

    /**
     * Byte 1 gives an insertion-ordered map. Any other value gives an access-ordered map, where
     * each get moves that start version to the end of iteration order.
     */
    public MigrationRegistry(byte b) {
        switch (b) {
            case 1:
                this.migrations = new LinkedHashMap();
                return;
            default:
                this.migrations = new LinkedHashMap(0, 0.75f, true);
                return;
        }
    }

    public final void addMigration(DatabaseMigration migration) {
        migration.getClass();
        byte start = migration.startVersion;
        byte end = migration.endVersion;
        LinkedHashMap linkedHashMap = this.migrations;
        // The inner TreeMap for a start version is created when its first migration arrives.
        Object obj = linkedHashMap.get(Integer.valueOf(start));
        if (obj == null) {
            obj = new TreeMap();
            linkedHashMap.put(Integer.valueOf(start), obj);
        }
        TreeMap treeMap = (TreeMap) obj;
        Integer valueOf = Integer.valueOf(end);
        // A duplicate pair is still stored; the warning only records which migration was replaced.
        if (treeMap.containsKey(valueOf)) {
            Log.w("ROOM", "Overriding migration " + treeMap.get(valueOf) + " with " + migration);
        }
        treeMap.put(valueOf, migration);
    }
}
