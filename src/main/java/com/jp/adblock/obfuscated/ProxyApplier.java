/*
 * Reads and writes sealed proxy passwords in a private preferences file of their own, keyed by
 * proxy key. apply tries the in-memory map first, then unseals the stored text and remembers the
 * result; save writes the sealed text and the map together, or removes both. Callers use only the
 * two static methods, since the class can't be made.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the custom proxy's password for each proxy key (ProxySettings.getCacheKey), sealed with
 * the app's keystore key like the backup password. Passwords read or saved in this run are also
 * held in lazyConfig, so a later read needs no decryption.
 */
public final class ProxyApplier {
    private static final String PREFS = "proxy_passwords";

    /** Proxy key -> password, for the passwords already read or saved in this run. */
    public static final LazyValue lazyConfig = new LazyValue(ConcurrentHashMap::new);

    private ProxyApplier() {
    }

    private static Map<String, String> cache() {
        // The map comes from lazyConfig, is made on first use and is shared by every caller in the
        // process.
        return (Map<String, String>) lazyConfig.getValue();
    }

    /** The password stored for the proxy key, or null when none is stored or it can't be opened. */
    public static String apply(Context context, String key) {
        String cached = cache().get(key);
        if (cached != null) {
            return cached;
        }
        String sealed = prefs(context).getString(key, null);
        if (sealed == null) {
            return null;
        }
        // A text that can't be unsealed gives null and is not put in the map, so each later call
        // tries again.
        char[] password = AppUtils.decryptPassword(sealed);
        if (password == null) {
            return null;
        }
        String text = new String(password);
        // The char array is cleared once the String is made, so the plain password is kept only in
        // the String and the map.
        Arrays.fill(password, '\0');
        cache().put(key, text);
        return text;
    }

    /** Stores the password for the proxy key; an empty or null password removes the stored one. */
    public static void save(Context context, String key, String password) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (password == null || password.isEmpty()) {
            cache().remove(key);
            editor.remove(key).apply();
            return;
        }
        try {
            editor.putString(key, AppUtils.encryptPassword(password.toCharArray())).apply();
            // The map is updated only after sealing succeeds; on an exception the edit is never
            // applied, so the stored text and the map keep their earlier values.
            cache().put(key, password);
        } catch (Exception e) {
            Log.e("ProxyPassword", "Couldn't store the proxy password", e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
