/*
 * Holds three path patterns, each with an optional captured subpath: /sdcard or /mnt/sdcard;
 * /storage/emulated/ followed by digits; and /storage/ followed by a volume id of two
 * four-hex-digit groups or sixteen hex digits.
 */
package com.jp.adblock.obfuscated;

public abstract class StoragePaths {
    public static final RegexPattern sdcardPattern;
    public static final RegexPattern emulatedStoragePattern;
    public static final RegexPattern sdCardUuidPattern;

    static {
        sdcardPattern = new RegexPattern("^/(?:sdcard|mnt/sdcard)(/.*)?$");
        emulatedStoragePattern = new RegexPattern("^/storage/emulated/\\d+(/.*)?$");
        sdCardUuidPattern = new RegexPattern("^/storage/([0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}|[0-9A-Fa-f]{16})(/.*)?$");
    }
}
