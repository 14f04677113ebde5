/*
 * Exposes the javascript field of SitePrefs as a reusable property reference; JAVASCRIPT_PREF is
 * the shared instance and get reads the field from any SitePrefs passed in.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class JavascriptPrefProperty extends PropertyReference {
   public static final JavascriptPrefProperty JAVASCRIPT_PREF = new JavascriptPrefProperty(SitePrefs.class, "javascript", "getJavascript()I");

   @Override
   public final Object get(Object p0) {
      return ((SitePrefs)p0).javascript;
   }

   public JavascriptPrefProperty(Class clazz, String name, String signature) {
      super(clazz, name, signature);
   }
}
