/*
 * Models the four site permissions as an enum whose constants carry a label, an icon, an optional
 * WebView resource and the Android permissions behind them. getValue reads a site's state for one
 * constant from SitePrefs, and applyTo writes it into a new SitePrefs; each switches on the
 * constant to reach that constant's own field. isGranted asks the system whether the app itself
 * holds the needed permissions. canAsk and setCanAsk keep a global per-permission switch in
 * MyPrefMgr, keyed by the constant's name. The many alias methods all end in these few.
 */
package com.jp.adblock.obfuscated;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.PermissionRequest;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * A permission a site can ask for, with its per-site state in SitePrefs: 0 ask (the default),
 * 1 allowed, 2 blocked. Each one names the WebView resource it grants and the Android
 * permissions the app needs for it.
 */
public enum PermissionSetting {
    /**
     * entries and values() list the constants in this order. Only CAMERA and MICROPHONE map to a
     * WebView capture resource.
     */
    CAMERA(R.string.permission_camera, android.R.drawable.ic_menu_camera,
            PermissionRequest.RESOURCE_VIDEO_CAPTURE, new String[]{Manifest.permission.CAMERA}),
    MICROPHONE(R.string.permission_microphone, android.R.drawable.ic_btn_speak_now,
            PermissionRequest.RESOURCE_AUDIO_CAPTURE, new String[]{Manifest.permission.RECORD_AUDIO}),
    LOCATION(R.string.permission_location, android.R.drawable.ic_menu_mylocation, null,
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}),
    NOTIFICATIONS(R.string.permission_notifications, android.R.drawable.ic_popup_reminder, null,
            new String[]{"android.permission.POST_NOTIFICATIONS"});

    /**
     * Built from values(), so it lists the four constants in declaration order. ENTRIES points to
     * the same object.
     */
    public static final EnumEntries<PermissionSetting> entries = EnumEntriesKt.enumEntries(values());
    public static final EnumEntries<PermissionSetting> ENTRIES = entries;
    /** The enum's companion, which call sites null-check before looking an entry up. */
    public static final Codec codec = new Codec((byte) 0);

    /**
     * labelResId, labelRes, titleRes and title all hold the same string resource. iconRes and icon
     * hold the same drawable.
     */
    public final int labelResId;
    public final int labelRes;
    public final int titleRes;
    public final int iconRes;
    public final int icon;
    public final int title;
    /** The WebView PermissionRequest resource, or null when the WebView asks another way. */
    public final String resourceName;
    public final String[] permissions;
    /** The name of the SitePrefs field that holds this permission's state. */
    public final String value;
    /** Whether a site may be allowed this permission for one page only. */
    public final boolean oneTimeOnly;

    PermissionSetting(int labelRes, int iconRes, String resourceName, String[] permissions) {
        this.labelResId = labelRes;
        this.labelRes = labelRes;
        this.titleRes = labelRes;
        this.iconRes = iconRes;
        this.icon = iconRes;
        this.title = labelRes;
        this.resourceName = resourceName;
        this.permissions = permissions;
        // Lower-cased with the ROOT locale so the result does not depend on the device language,
        // e.g. CAMERA gives "camera".
        this.value = name().toLowerCase(java.util.Locale.ROOT);
        // A notification permission outlives the page, so it can't be allowed once.
        this.oneTimeOnly = !"NOTIFICATIONS".equals(name());
    }

    /** This permission's state in the prefs of one site. */
    public final int getValue(SitePrefs prefs) {
        // The default branch serves NOTIFICATIONS, the only constant not named above.
        switch (this) {
            case CAMERA:
                return prefs.camera;
            case MICROPHONE:
                return prefs.microphone;
            case LOCATION:
                return prefs.location;
            default:
                return prefs.notifications;
        }
    }

    /**
     * stateOf, getState and stateFor only forward to getValue.
     */
    public final int stateOf(SitePrefs prefs) {
        return getValue(prefs);
    }

    public final int getState(SitePrefs prefs) {
        return getValue(prefs);
    }

    public final int stateFor(SitePrefs prefs) {
        return getValue(prefs);
    }

    /** A copy of prefs with this permission set to state. */
    public final SitePrefs applyTo(SitePrefs prefs, int state) {
        // copy$default takes fifteen field values and a 15-bit mask (32767 has all bits set). Each
        // case clears only the bit of the position carrying state. Example: MICROPHONE passes
        // state as the twelfth value and clears bit 2048, leaving 30719.
        switch (this) {
            case CAMERA:
                // 32767 less bit 1024 keeps every field but camera.
                return SitePrefs.copy$default(prefs, 0, false, 0, false, 0, 0, 0, 0, 0, 0, state, 0, 0, 0, 0, 32767 & ~1024);
            case MICROPHONE:
                return SitePrefs.copy$default(prefs, 0, false, 0, false, 0, 0, 0, 0, 0, 0, 0, state, 0, 0, 0, 32767 & ~2048);
            case LOCATION:
                return SitePrefs.copy$default(prefs, 0, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, state, 0, 0, 32767 & ~4096);
            // The default serves NOTIFICATIONS, with state as the fourteenth value and bit 8192
            // cleared. LOCATION above uses the thirteenth value and bit 4096.
            default:
                return SitePrefs.copy$default(prefs, 0, false, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, state, 0, 32767 & ~8192);
        }
    }

    /**
     * computePermission and withValue only forward to applyTo.
     */
    public final SitePrefs computePermission(SitePrefs prefs, int state) {
        return applyTo(prefs, state);
    }

    public final SitePrefs withValue(SitePrefs prefs, int state) {
        return applyTo(prefs, state);
    }

    /** Whether the app holds the Android permissions this one needs on this device. */
    public final boolean isGranted(Context context) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 on. Before that, true is
        // returned without asking the system.
        if (this == NOTIFICATIONS && Build.VERSION.SDK_INT < 33) {
            return true;
        }
        // The loop returns true on the first location permission that is granted and false only
        // when neither is.
        if (this == LOCATION) {
            // Coarse location is enough for a site.
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
            return false;
        }
        // CAMERA, MICROPHONE and, from API 33, NOTIFICATIONS need every listed permission; the
        // first one missing gives false.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * hasSystemPermission and isGrantedBySystem only forward to isGranted.
     */
    public final boolean hasSystemPermission(Context context) {
        return isGranted(context);
    }

    public final boolean isGrantedBySystem(Context context) {
        return isGranted(context);
    }

    /** Whether sites may ask for this permission at all (a setting); when off, asking sites are blocked. */
    public final boolean canAsk() {
        // The key is the constant's upper-case name, e.g. "LOCATION", unlike value, which is lower
        // case.
        return MyPrefMgr.canSitesAsk(name());
    }

    /**
     * isEnabled and isAskable only forward to canAsk.
     */
    public final boolean isEnabled() {
        return canAsk();
    }

    public final boolean isAskable() {
        return canAsk();
    }

    public final void setCanAsk(boolean allowed) {
        // Writes under the same key that canAsk reads: the constant's name.
        MyPrefMgr.setSitesCanAsk(name(), allowed);
    }
}
