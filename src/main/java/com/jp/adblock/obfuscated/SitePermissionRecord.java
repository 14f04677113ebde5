/*
 * Tracks one tab's permission state for the origin it shows. The alias fields below are the same
 * set objects, so clearing requested also empties pending and askedPermissions.
 */
package com.jp.adblock.obfuscated;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * The permission answers a tab holds for the origin it shows; reset when the tab moves to another
 * origin. Third-party answers are kept as "requestingOrigin|NAME" keys.
 */
public final class SitePermissionRecord {
    /**
     * Only origin can be reassigned. The sets are final, so a reset must clear them in place, and
     * every alias then sees the change.
     */
    public String origin;
    /** Settings asked for on this page. */
    public final LinkedHashSet<PermissionSetting> requested = new LinkedHashSet<>();
    /** Settings granted on this page. */
    public final LinkedHashSet<PermissionSetting> granted = new LinkedHashSet<>();
    /** Settings allowed once, for this page only. */
    public final LinkedHashSet<PermissionSetting> onceAllowed = new LinkedHashSet<>();
    /** Settings the user denied and asked not to be prompted for again in this tab. */
    public final LinkedHashSet<PermissionSetting> persistent = new LinkedHashSet<>();
    /** Third-party settings allowed once. */
    public final HashSet<String> onceKeys = new HashSet<>();
    /** Third-party settings denied. */
    public final HashSet<String> blockedKeys = new HashSet<>();

    // The names the page-load and site settings code use for the same sets.
    public final LinkedHashSet<PermissionSetting> askedPermissions = requested;
    /**
     * pending and requested are one object: after pending.add(s), requested.contains(s) is true.
     */
    public final LinkedHashSet<PermissionSetting> pending = requested;
    public final LinkedHashSet<PermissionSetting> grantedPermissions = granted;
    public final LinkedHashSet<PermissionSetting> deniedPermissions = persistent;
    public final LinkedHashSet<PermissionSetting> denied = persistent;
    public final LinkedHashSet<PermissionSetting> tempGranted = onceAllowed;
    public final HashSet<String> tempDenied = blockedKeys;
}
