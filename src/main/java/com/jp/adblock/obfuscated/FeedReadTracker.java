/*
 * Keeps the read feed links in memory, in insertion order so the oldest read comes first, and
 * mirrors them as a JSON array in a private preferences file. Every method is synchronized on the
 * single instance. markRead moves links to the end and trims from the front, and each change is
 * written back with apply, which does not wait for the write.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Which feed items the user has read, by link. Kept in order of reading in their own preferences
 * file, up to the last MAX_LINKS links, so the home feeds and the feeds widget can hide or dim
 * them. init must run before the first use; later calls do nothing.
 */
public final class FeedReadTracker {
    public static final FeedReadTracker INSTANCE = new FeedReadTracker();
    public static final int MAX_LINKS = 2000;
    private static final String PREFS_NAME = "feed_read_state";
    private static final String KEY_LINKS = "read_links";

    private SharedPreferences prefs;
    private final LinkedHashSet<String> readLinks = new LinkedHashSet<>();

    private FeedReadTracker() {
    }

    public final synchronized void init(Context context) {
        // Repeat calls return here, so the set is loaded only once.
        if (this.prefs != null) {
            return;
        }
        // Takes the application context, so the stored preferences do not keep hold of the context
        // passed in.
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // The JSON array keeps the saved order, so the oldest read links load first and stay
            // first for trimming.
            JSONArray array = new JSONArray(this.prefs.getString(KEY_LINKS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                this.readLinks.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A broken value counts as nothing read
            this.readLinks.clear();
        }
    }

    public final synchronized boolean isRead(String link) {
        return this.readLinks.contains(link);
    }

    public final synchronized void markRead(Collection<String> links) {
        boolean changed = false;
        // Both remove and add run, since the single | does not short-circuit, and add after remove
        // always succeeds. So changed is true whenever links is non-empty, and a save follows even
        // when only the order moved.
        for (String link : links) {
            // Moved to the end, so the links read last are the ones kept
            changed |= this.readLinks.remove(link) | this.readLinks.add(link);
        }
        Iterator<String> oldest = this.readLinks.iterator();
        // Drops from the front, the earliest reads, until at most MAX_LINKS remain. For example,
        // with 2000 stored and 3 new links, the 3 oldest go.
        while (this.readLinks.size() > MAX_LINKS && oldest.hasNext()) {
            oldest.next();
            oldest.remove();
        }
        if (changed) {
            save();
        }
    }

    public final synchronized void markUnread(Collection<String> links) {
        if (this.readLinks.removeAll(links)) {
            save();
        }
    }

    private void save() {
        // Before init there are no preferences, so changes stay in memory only.
        if (this.prefs != null) {
            this.prefs.edit().putString(KEY_LINKS, new JSONArray(this.readLinks).toString()).apply();
        }
    }
}
