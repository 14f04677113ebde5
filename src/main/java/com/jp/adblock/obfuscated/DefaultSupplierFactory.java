package com.jp.adblock.obfuscated;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.HttpUrl;

/**
 * Stateless helper whose instances only carry the kind their creator picked (kind 0 is the plain
 * straight edge of a shape), with the conversions of stored download values and the decoding of
 * image data URLs. INSTANCE is also the backup state of auto backup being off.
 */
public class DefaultSupplierFactory implements BackupState {
    public static final DefaultSupplierFactory INSTANCE = new DefaultSupplierFactory((byte) 0);
    /** Where SitePrefsStore saves the settings that last across restarts. */
    public static final SiteSettingsRepository siteSettings = new SiteSettingsRepository();

    public final byte kind;

    public DefaultSupplierFactory(byte kind) {
        this.kind = kind;
    }

    /** What a stored download does with an existing file, from its stored number. */
    public static Body fromValue(int value) {
        return Body.Companion.fromValue(value);
    }

    public static Body enqueueActionFromValue(int value) {
        return Body.Companion.fromValue(value);
    }

    public static Body toEnqueueAction(int value) {
        return Body.Companion.fromValue(value);
    }

    /** The URL when it is a well-formed http or https URL, else null. */
    public static HttpUrl parseUrl(String url) {
        return HttpUrl.parse(url);
    }

    /**
     * The bytes of a base64 image data URL ("data:image/...;base64,...").
     *
     * @throws IllegalArgumentException when the URL is not one
     */
    public static InputStream openStream(String url) {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int comma = url.indexOf(',');
        if (comma == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!url.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        return new ByteArrayInputStream(Base64.decode(url.substring(comma + 1), Base64.DEFAULT));
    }
}
