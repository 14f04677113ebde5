package com.jp.adblock.obfuscated;

/** The key of a site settings page, by site (SiteKey) or by permission (PermissionWrapper). */
public interface SiteKeyInterface extends Permission {
}
