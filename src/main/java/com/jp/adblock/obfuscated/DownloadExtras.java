/*
 * Wraps a string-keyed map of download extras and reads its values as strings or booleans; values
 * and the wrapper's own map are one object, so a write through either shows in both.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The string extras kept with a download, such as its file name and whether its server
 * supports resuming. values is the same map as the wrapper's.
 */
public class DownloadExtras extends MapWrapper {
    public final Map values;

    public DownloadExtras() {
        this(new LinkedHashMap());
    }

    /**
     * The given map is kept, not copied, so the caller's later writes show up here;
     * DownloadItem.copy passes a fresh map to avoid that sharing.
     */
    public DownloadExtras(Map map) {
        super(map);
        this.values = map;
    }

    /** The extra under key, or null when there is none. */
    public final String getString(String key) {
        Object value = values.get(key);
        // toString lets values that are not strings still read as text.
        return value == null ? null : value.toString();
    }

    /** The extra under key, or defaultValue when there is none. */
    public final String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    /** The extra under key read as a boolean ("true" in any case), or defaultValue when absent. */
    public final boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        // parseBoolean gives false for any other text, such as "yes" or "1", not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
