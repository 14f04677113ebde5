/*
 * Declares a property reference to the int-returning getDesktopSite getter of SitePrefs, shared
 * through the DESKTOP_SITE constant.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class DesktopSitePrefProperty extends PropertyReference {

  public static final DesktopSitePrefProperty DESKTOP_SITE = new DesktopSitePrefProperty(SitePrefs.class, "desktopSite", "getDesktopSite()I");

  public DesktopSitePrefProperty(Class<?> owner, String name, String signature) {
    super(owner, name, signature);
  }
}
