/*
 * Static helpers shared across screens: building link-menu entries from the link menu's item list,
 * converting HSV values to a packed ARGB color, and reading, writing or deleting files and content
 * Uris. The file helpers pass the work on to Kotlin's file extensions or to the content resolver.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * File and menu helpers shared by several screens. The menu helpers build the entries of the
 * long-press link menu: each key's icon and title come from the link menu's item list
 * (MenuConfigFactory), unless the caller gives its own.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * A link menu entry for key. A null title or a zero iconRes takes the key's own title or
     * icon from the link menu's item list.
     */
    public static MenuItem2 menuItem(Context context, String key, Runnable action, Function0 longClick,
            String title, int iconRes) {
        // A key missing from the list gives null info; the entry then shows the key itself as its
        // title and keeps icon 0.
        MenuItemInfo info = MenuConfigFactory.createMenuConfig(MainMenuStyle.LINK).items.get(key);
        if (title == null) {
            title = info != null ? context.getString(info.titleRes) : key;
        }
        if (iconRes == 0 && info != null) {
            iconRes = info.iconRes;
        }
        // The key and action always come from the caller; only the title and icon may come from
        // the list.
        return new MenuItem2(key, iconRes, title, action, longClick, false, true, false);
    }

    /**
     * menuItem with defaults: each set bit of mask drops the matching argument (8 the long-press
     * action, 16 the title, 32 the icon), so the key's own title and icon are used.
     */
    public static MenuItem2 simpleMenuItem(Context context, String key, Runnable action, Function0 longClick,
            int mask) {
        // Only bit 8 is tested. This method takes no title or icon, so both always come from the
        // key's list entry, whatever bits 16 and 32 hold.
        return menuItem(context, key, action, (mask & 8) != 0 ? null : longClick, null, 0);
    }

    /**
     * The ARGB color of a hue in degrees (0..360), saturation and value (0..1) and an alpha of
     * 0..255. Saturation at or below 1/4096 gives a grey of the value; a hue outside [0, 360)
     * counts as 0.
     */
    public static int hsvToArgb(float h, float s, float v, int alpha) {
        // Out-of-range inputs are clamped rather than rejected, so a value of 1.5 acts as 1.
        float sat = ClampUtils.coerceIn(s, 0f, 1f);
        float value = ClampUtils.coerceIn(v, 0f, 1f);
        int valueInt = Preconditions2.roundToInt(value * 255f);
        // With no saturation, every hue gives the same grey: v = 0.5 gives 128 for red, green and
        // blue.
        if (sat <= 1f / 4096f) {
            return packArgb(alpha, valueInt, valueInt, valueInt);
        }
        // Dividing by 60 splits the circle into six sectors, numbered 0 to 5; 360 itself is out of
        // range and wraps to 0.
        float hue = (h < 0f || h >= 360f) ? 0f : h / 60f;
        // For h = 90, s = 1, v = 1: hue 1.5, segment 1, frac 0.5, so green 255, red about 128, blue 0.
        int segment = (int) Math.floor(hue);
        float frac = hue - segment;
        // p, q and t are the low, falling and rising channel levels inside a sector. For h = 300,
        // s = 1, v = 1: sector 5 and frac 0, so p = 0 and q = 255, giving magenta (255, 0, 255).
        int p = Preconditions2.roundToInt((1f - sat) * value * 255f);
        int q = Preconditions2.roundToInt((1f - sat * frac) * value * 255f);
        int t = Preconditions2.roundToInt((1f - (1f - frac) * sat) * value * 255f);
        switch (segment) {
            case 0:
                return packArgb(alpha, valueInt, t, p);
            case 1:
                return packArgb(alpha, q, valueInt, p);
            case 2:
                return packArgb(alpha, p, valueInt, t);
            case 3:
                return packArgb(alpha, p, q, valueInt);
            case 4:
                return packArgb(alpha, t, p, valueInt);
            // Only sector 5 reaches here, since the hue range caps the sector there.
            default:
                return packArgb(alpha, valueInt, p, q);
        }
    }

    /** Packs four channels into an ARGB int; each is masked to 8 bits, so 256 becomes 0. */
    public static int packArgb(int a, int r, int g, int b) {
        // Alpha comes first, so packArgb(255, 255, 0, 0) is opaque red, 0xFFFF0000.
        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    /** Deletes the document or media entry at uri; a failure is only logged. */
    public static void deleteUri(android.content.Context context, android.net.Uri uri) {
        FileIntents.Companion.deleteUri(context, uri);
    }

    /** Writes the payload of a data: URL into the document at uri. */
    public static void saveDataUrl(android.content.Context context, android.net.Uri uri, String dataUrl) throws java.io.IOException {
        // A string that fails to parse becomes an IOException before the target is opened, so
        // nothing is written.
        ActionModeOwner parsed = ClampUtils.parseDataUrl(dataUrl);
        if (parsed == null) {
            throw new java.io.IOException("Not a readable data URL");
        }
        // The stream is closed even when the write throws. A resolver that cannot open the Uri
        // gives null, which is reported as an IOException.
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new java.io.IOException("Could not open " + uri);
            }
            // The parsed data field holds the decoded payload bytes.
            out.write((byte[]) parsed.data);
        }
    }

    /** Writes the text to the file as UTF-8, replacing what it held. */
    public static void writeText(java.io.File file, String text) {
        // The Kotlin helper creates the file if needed and overwrites it. Its I/O failures are not
        // declared here but still propagate.
        kotlin.io.FilesKt.writeText(file, text, kotlin.text.Charsets.UTF_8);
    }

    /** The whole file read as UTF-8 text. */
    public static String readText(java.io.File file) {
        return kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
    }

    /** The file's lines read as UTF-8, without their line breaks. */
    public static java.util.ArrayList readLines(java.io.File file) throws java.io.IOException {
        // Copied into an ArrayList so the caller gets a mutable list of this type.
        return new java.util.ArrayList(kotlin.io.FilesKt.readLines(file, kotlin.text.Charsets.UTF_8));
    }
}
