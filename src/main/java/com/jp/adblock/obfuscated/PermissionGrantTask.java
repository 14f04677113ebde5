/*
 * Performs one of three actions, chosen by kind, when invoked. Kind 0 grants a WebView permission
 * request for the resources of a set of permission settings. Kind 1 applies a per-site JavaScript
 * state through a settings renderer. Any other kind stores a per-site sound setting for a domain,
 * in the private or normal store according to the tab. The payload and target fields take a
 * different type for each kind and are cast in invoke.
 */
package com.jp.adblock.obfuscated;

import android.webkit.PermissionRequest;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class PermissionGrantTask implements Function0 {
   /**
    * Chooses the branch in invoke. The EnumSet constructor always sets kind 0.
    */
   public final byte kind;
   public final Object payload;
   public final Object target;
   public final boolean enabled;


   public PermissionGrantTask(byte kind, Object payload, Object target, boolean enabled) {
      this.kind = kind;
      this.payload = payload;
      this.target = target;
      this.enabled = enabled;
   }

   public PermissionGrantTask(EnumSet permissions, boolean enabled, PermissionRequest request) {
      this.kind = (byte)0;
      this.payload = permissions;
      this.enabled = enabled;
      this.target = request;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      // 2 is the disabled value. Kind 1 uses it for JavaScript turned off against the global
      // setting. The last branch stores it as the sound value when sound is disabled.
      int state = 2;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      boolean enabled = this.enabled;
      Object target = this.target;
      Object payload = this.payload;

      switch(kind) {
      case 0:
         Set permissions = (EnumSet)payload;
         PermissionRequest request = (PermissionRequest)target;
         ArrayList resources = new ArrayList();
         Iterator iterator = permissions.iterator();

         while(iterator.hasNext()) {
            PermissionSetting setting = (PermissionSetting)iterator.next();
            String resource = setting.resourceName;
            // Settings with no resource name add nothing to the grant.
            if(resource != null) {
               resources.add(resource);
            }
         }

         // When enabled, the protected-media identifier resource is granted along with the others.
         if(enabled) {
            resources.add("android.webkit.resource.PROTECTED_MEDIA_ID");
         }

         Object granted = resources.toArray(new String[0]);
         request.grant((String[])granted);
         return unit;
      case 1:
         SiteSettingsRenderer renderer = (SiteSettingsRenderer)payload;
         SitePrefs prefs = (SitePrefs)target;
         boolean javascriptEnabled = !MyPrefMgr.isDisableJavascript();

         // 0 when the site matches the global setting, otherwise 1 for enabled and 2 for disabled
         if(enabled == javascriptEnabled) {
            state = 0;
         } else if(enabled) {
            state = 1;
         }

         // Copies the site prefs with the new state and applies the copy, passing false as the
         // second argument.
         renderer.applySettings(SitePrefs.copy$default(prefs, 0, false, 0, false, state, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32751), false);
         return unit;
      default:
         String domain = (String)payload;
         boolean isPrivate = ((TabModel)target).isPrivate;
         GlobalState globalState = GlobalState.INSTANCE;
         // Sound is stored as 0 when enabled and 2 when disabled. It is read and written in the
         // store that matches the tab's private flag, so private tabs keep separate settings.
         SitePrefsStore.setPrefs(domain, SitePrefsStore.getPrefs(domain, isPrivate).withSound(enabled ? 0 : state), isPrivate);
         return unit;
      }
   }
}
