/*
 * An immutable set of per-site settings with fifteen fields. The full constructor sets each field.
 * The masked constructor swaps chosen arguments for defaults, and copy$default builds a changed
 * copy keeping chosen fields from an existing instance. withAllowAds and withSound use
 * copy$default to change a single field. equals, hashCode and toString all cover all fifteen
 * fields.
 */
package com.oh.bro.db.domain_settings;

import com.jp.adblock.obfuscated.StringBuilderUtils;
import com.jp.adblock.obfuscated.BitUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.jp.adblock.obfuscated.SitePrefsCompanion;

public final class SitePrefs {

    /**
     * Used by the masked constructor as zoom's default, so a defaulted SitePrefs has zoom -1, not
     * 0.
     */
    public final static int DEFAULT_ZOOM = -1;

    /**
     * The masked constructor's default of 0 for the int fields equals DEFAULT.
     */
    public final static int DEFAULT = 0;
    public final static int ON = 1;
    public final static int OFF = 2;

    public static final SitePrefsCompanion Companion = new SitePrefsCompanion();

    /**
     * 32767 is 2^15-1, which sets all fifteen bits. NONE therefore has zoom -1, false booleans and
     * 0 everywhere else, whatever arguments are passed.
     */
    public final static SitePrefs NONE = new SitePrefs(0, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32767, null);

    public final int zoom;
    public final boolean allowAds;
    public final int desktopSite;
    public final boolean readerMode;
    public final int javascript;
    public final int images;
    public final int pullToRefresh;
    public final int reachTop;
    public final int minimizedToolbar;
    public final int cookiePopups;
    public final int camera;
    public final int microphone;
    public final int location;
    public final int notifications;
    public final int sound;

    /**
     * Builds the same values as NONE, so the result equals NONE under equals.
     */
    public SitePrefs() {
        this(0, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32767, null);
    }

    public SitePrefs(int zoom, boolean allowAds, int desktopSite, boolean readerMode, int javascript, int images, int pullToRefresh, int reachTop, int minimizedToolbar, int cookiePopups, int camera, int microphone, int location, int notifications, int sound) {
        this.zoom = zoom;
        this.allowAds = allowAds;
        this.desktopSite = desktopSite;
        this.readerMode = readerMode;
        this.javascript = javascript;
        this.images = images;
        this.pullToRefresh = pullToRefresh;
        this.reachTop = reachTop;
        this.minimizedToolbar = minimizedToolbar;
        this.cookiePopups = cookiePopups;
        this.camera = camera;
        this.microphone = microphone;
        this.location = location;
        this.notifications = notifications;
        this.sound = sound;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public SitePrefs(int zoom, boolean allowAds, int desktopSite, boolean readerMode, int javascript, int images, int pullToRefresh, int reachTop, int minimizedToolbar, int cookiePopups, int camera, int microphone, int location, int notifications, int sound, int mask, DefaultConstructorMarker marker) {
        // Bit n (value 2^n) stands for the n-th parameter in order. For example, mask 1 gives zoom
        // -1 and takes every other value from the arguments.
        this((mask & 1) != 0 ? DEFAULT_ZOOM : zoom, (mask & 2) != 0 ? false : allowAds, (mask & 4) != 0 ? 0 : desktopSite, (mask & 8) != 0 ? false : readerMode, (mask & 16) != 0 ? 0 : javascript, (mask & 32) != 0 ? 0 : images, (mask & 64) != 0 ? 0 : pullToRefresh, (mask & 128) != 0 ? 0 : reachTop, (mask & 256) != 0 ? 0 : minimizedToolbar, (mask & 512) != 0 ? 0 : cookiePopups, (mask & 1024) != 0 ? 0 : camera, (mask & 2048) != 0 ? 0 : microphone, (mask & 4096) != 0 ? 0 : location, (mask & 8192) != 0 ? 0 : notifications, (mask & 16384) != 0 ? 0 : sound);
    }

    // Each set bit of mask keeps the matching value of sitePrefs instead of the argument.
    public static SitePrefs copy$default(SitePrefs sitePrefs, int zoom, boolean allowAds, int desktopSite, boolean readerMode, int javascript, int images, int pullToRefresh, int reachTop, int minimizedToolbar, int cookiePopups, int camera, int microphone, int location, int notifications, int sound, int mask) {
        if ((mask & 1) != 0) {
            zoom = sitePrefs.zoom;
        }
        if ((mask & 2) != 0) {
            allowAds = sitePrefs.allowAds;
        }
        if ((mask & 4) != 0) {
            desktopSite = sitePrefs.desktopSite;
        }
        if ((mask & 8) != 0) {
            readerMode = sitePrefs.readerMode;
        }
        if ((mask & 16) != 0) {
            javascript = sitePrefs.javascript;
        }
        if ((mask & 32) != 0) {
            images = sitePrefs.images;
        }
        if ((mask & 64) != 0) {
            pullToRefresh = sitePrefs.pullToRefresh;
        }
        if ((mask & 128) != 0) {
            reachTop = sitePrefs.reachTop;
        }
        if ((mask & 256) != 0) {
            minimizedToolbar = sitePrefs.minimizedToolbar;
        }
        if ((mask & 512) != 0) {
            cookiePopups = sitePrefs.cookiePopups;
        }
        if ((mask & 1024) != 0) {
            camera = sitePrefs.camera;
        }
        if ((mask & 2048) != 0) {
            microphone = sitePrefs.microphone;
        }
        if ((mask & 4096) != 0) {
            location = sitePrefs.location;
        }
        if ((mask & 8192) != 0) {
            notifications = sitePrefs.notifications;
        }
        if ((mask & 16384) != 0) {
            sound = sitePrefs.sound;
        }
        return new SitePrefs(zoom, allowAds, desktopSite, readerMode, javascript, images, pullToRefresh, reachTop, minimizedToolbar, cookiePopups, camera, microphone, location, notifications, sound);
    }

    public final SitePrefs withAllowAds(boolean allowAds) {
        // 32765 is 32767 minus 2, so every bit is set except allowAds's. Only allowAds changes,
        // and the zeros passed for the other fields are ignored.
        return copy$default(this, 0, allowAds, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32765);
    }

    public final SitePrefs withSound(int sound) {
        // 16383 is 32767 minus 16384, which clears only the sound bit. The copy keeps all fields
        // but sound.
        return copy$default(this, 0, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, sound, 16383);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SitePrefs)) {
            return false;
        }
        SitePrefs sitePrefs = (SitePrefs) obj;
        // All fifteen fields are compared. Any field added to the class must be added here and in
        // hashCode, so that equal objects keep equal hashes.
        if (this.zoom != sitePrefs.zoom || this.allowAds != sitePrefs.allowAds || this.desktopSite != sitePrefs.desktopSite || this.readerMode != sitePrefs.readerMode || this.javascript != sitePrefs.javascript || this.images != sitePrefs.images || this.pullToRefresh != sitePrefs.pullToRefresh || this.reachTop != sitePrefs.reachTop || this.minimizedToolbar != sitePrefs.minimizedToolbar || this.cookiePopups != sitePrefs.cookiePopups || this.camera != sitePrefs.camera || this.microphone != sitePrefs.microphone || this.location != sitePrefs.location || this.notifications != sitePrefs.notifications || this.sound != sitePrefs.sound) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The chain folds the fields in declaration order, from zoom through notifications,
        // passing 31 at each step. The hash of sound is added last, outside the chain.
        int mixBoolean = BitUtils.mixBoolean(Integer.hashCode(this.zoom) * 31, 31, this.allowAds);
        return Integer.hashCode(this.sound) + BitUtils.mixInt(this.notifications, BitUtils.mixInt(this.location, BitUtils.mixInt(this.microphone, BitUtils.mixInt(this.camera, BitUtils.mixInt(this.cookiePopups, BitUtils.mixInt(this.minimizedToolbar, BitUtils.mixInt(this.reachTop, BitUtils.mixInt(this.pullToRefresh, BitUtils.mixInt(this.images, BitUtils.mixInt(this.javascript, BitUtils.mixBoolean(BitUtils.mixInt(this.desktopSite, mixBoolean, 31), 31, this.readerMode), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The fields are copied into locals first, and the output reads "SitePrefs(zoom=…,
        // allowAds=…, … , sound=…)".
        int zoom = this.zoom;
        boolean allowAds = this.allowAds;
        int desktopSite = this.desktopSite;
        boolean readerMode = this.readerMode;
        int javascript = this.javascript;
        int images = this.images;
        int pullToRefresh = this.pullToRefresh;
        int reachTop = this.reachTop;
        int minimizedToolbar = this.minimizedToolbar;
        int cookiePopups = this.cookiePopups;
        int camera = this.camera;
        int microphone = this.microphone;
        int location = this.location;
        int notifications = this.notifications;
        int sound = this.sound;
        StringBuilder sb = new StringBuilder();
        sb.append("SitePrefs(zoom=");
        sb.append(zoom);
        sb.append(", allowAds=");
        sb.append(allowAds);
        sb.append(", desktopSite=");
        sb.append(desktopSite);
        sb.append(", readerMode=");
        sb.append(readerMode);
        sb.append(", javascript=");
        // Each call is given a value, the next label, the following value and the label after
        // that. It carries the field list on two fields at a time, ending with the label for
        // sound.
        StringBuilderUtils.appendIntPair(sb, javascript, ", images=", images, ", pullToRefresh=");
        StringBuilderUtils.appendIntPair(sb, pullToRefresh, ", reachTop=", reachTop, ", minimizedToolbar=");
        StringBuilderUtils.appendIntPair(sb, minimizedToolbar, ", cookiePopups=", cookiePopups, ", camera=");
        StringBuilderUtils.appendIntPair(sb, camera, ", microphone=", microphone, ", location=");
        StringBuilderUtils.appendIntPair(sb, location, ", notifications=", notifications, ", sound=");
        // Appends sound and the closing parenthesis, and returns the finished string.
        return StringBuilderUtils.appendAndBuild(sb, sound, ")");
    }
}
