/*
 * Holds the metadata written with a backup as six Gson-named JSON fields, with value equality,
 * hashing and a readable string over all of them. The five-argument constructor takes the app
 * fields and timestamp from its arguments or, per bit of its last argument, from defaults. Format
 * and version are always set to the fixed pair "oh_backup" and "2.0". The no-argument constructor
 * takes every default.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.annotations.SerializedName;

public final class BackupManifest {

    @SerializedName("app")
    private final String app;

    @SerializedName("appVersionCode")
    private final long appVersionCode;

    @SerializedName("appVersionName")
    private final String appVersionName;

    @SerializedName("format")
    private final String format;

    @SerializedName("timestamp")
    private final long timestamp;

    @SerializedName("version")
    private final String version;

    public BackupManifest() {
        // 63 has bits 4, 8, 16 and 32 set, so the code becomes 0, the name and app become "" and
        // the timestamp is the current time; the other arguments are ignored.
        this(0L, null, null, 0L, 63);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackupManifest)) {
            return false;
        }
        BackupManifest backupmanifest = (BackupManifest) obj;
        return ObjectUtils.areEqual(this.format, backupmanifest.format) && ObjectUtils.areEqual(this.version, backupmanifest.version) && this.appVersionCode == backupmanifest.appVersionCode && ObjectUtils.areEqual(this.appVersionName, backupmanifest.appVersionName) && ObjectUtils.areEqual(this.app, backupmanifest.app) && this.timestamp == backupmanifest.timestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestamp) + StringUtils.combineStringHash(StringUtils.combineStringHash(StringUtils.combineLongHash(StringUtils.combineStringHash(this.format.hashCode() * 31, this.version, 31), 31, this.appVersionCode), this.appVersionName, 31), this.app, 31);
    }

    @Override
    public final String toString() {
        String str = this.format;
        String str2 = this.version;
        long j = this.appVersionCode;
        String str3 = this.appVersionName;
        String str4 = this.app;
        long j2 = this.timestamp;
        return StringConcat.builderOf("BackupManifest(format=", str, ", version=", str2, ", appVersionCode=").append(j)
                .append(", appVersionName=").append(str3).append(", app=").append(str4).append(", timestamp=").append(j2)
                .append(")").toString();
    }

    // Bits of defaults mark the arguments that fall back to their default values
    public BackupManifest(long appVersionCode, String appVersionName, String app, long timestamp, int defaults) {
        // Example: defaults 32 with timestamp 5 keeps the other three arguments and replaces 5
        // with System.currentTimeMillis().
        long currentTimeMillis = (defaults & 32) != 0 ? System.currentTimeMillis() : timestamp;
        long j2 = (defaults & 4) != 0 ? 0L : appVersionCode;
        String str2 = (defaults & 8) != 0 ? "" : appVersionName;
        String str3 = (defaults & 16) != 0 ? "" : app;
        // Set regardless of the arguments, so every manifest built here reports the same format
        // and version.
        this.format = "oh_backup";
        this.version = "2.0";
        this.appVersionCode = j2;
        this.appVersionName = str2;
        this.app = str3;
        this.timestamp = currentTimeMillis;
    }
}
