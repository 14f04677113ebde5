/*
 * Posted as a Runnable. It scans both BitmapCache collections, the set of given-up keys and the
 * bitmap map, against one key prefix built from the file name. The kind field is stored but not
 * read by run.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

/**
 * Runs on the main thread once a backdrop image file was written (as by a restore): whatever
 * BitmapCache held or had given up on for that file, at any blur, is dropped, so the next draw
 * decodes the new file. The kind is 0 at every use.
 */
public final class BackdropReadyTask implements Runnable {
    public final String file;
    public final byte kind;

    public BackdropReadyTask(String file, byte kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String key = BitmapCache.key(this.file, 0);
        // The prefix is the blur-0 key without its last character; every entry starting with it is
        // dropped.
        String prefix = key.substring(0, key.length() - 1);
        BitmapCache.missing.removeIf(missing -> missing.startsWith(prefix));
        // Removing through the key set's iterator removes the entry from the map itself.
        Iterator<String> keys = BitmapCache.bitmaps.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().startsWith(prefix)) {
                keys.remove();
            }
        }
    }
}
