/*
 * Holds one pending permission request from a tab, settled by grant or deny. Whichever of the two
 * runs first sets called and invokes its callback; any later call does nothing. Granting also
 * records the permissions in the tab's SitePermissionManager state when that state's origin
 * matches. When camera or microphone is among them, it also lets media play without a user
 * gesture. RuntimeExceptions from the callbacks and the WebView settings are swallowed.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

public final class PermissionRequest2 {
  /**
   * Shared by grant and deny and never reset.
   */
  public boolean called;
  public final TabWebView webView;
  public final String origin;
  public final String requestingOrigin;
  public final String embeddingOrigin;
  public final Set permissions;
  public final Object resource;
  public final kotlin.jvm.functions.Function0 grantCallback;
  public final kotlin.jvm.functions.Function0 denyCallback;

  public PermissionRequest2(
      final TabWebView webView,
      final String origin,
      final String requestingOrigin,
      final String embeddingOrigin,
      final Set permissions,
      final Object resource,
      final kotlin.jvm.functions.Function0 grantCallback,
      final kotlin.jvm.functions.Function0 denyCallback) {
    super();
    this.webView = webView;
    this.origin = origin;
    this.requestingOrigin = requestingOrigin;
    this.embeddingOrigin = embeddingOrigin;
    this.permissions = permissions;
    this.resource = resource;
    this.grantCallback = grantCallback;
    this.denyCallback = denyCallback;
  }

  public final void deny() {
    final boolean called = this.called;
    if (!called) {
      this.called = true;
      try {
        // called is already set, so a throwing callback still leaves the request settled.
        denyCallback.invoke();
      } catch (final RuntimeException ignored) {}
    }
  }

  public final void grant() {
    final boolean called = this.called;
    if (!called) {
      this.called = true;

      SitePermissionRecord siteState = SitePermissionManager.tabStates.get(webView);
      if (siteState != null) {
        // A state kept for a different origin is left untouched.
        if (!ObjectUtils.areEqual(siteState.origin, origin)) {
          siteState = null;
        }
        if (siteState != null) {
          siteState.granted.addAll(permissions);
        }
      }

      // Media capture must be able to start without a user gesture
      if (permissions.contains(PermissionSetting.CAMERA)
          || permissions.contains(PermissionSetting.MICROPHONE)) {
        try {
          if (webView.getSettings().getMediaPlaybackRequiresUserGesture()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
          }
        } catch (final RuntimeException ignored) {}
      }

      try {
        grantCallback.invoke();
      } catch (final RuntimeException ignored) {}
    }
  }
}
