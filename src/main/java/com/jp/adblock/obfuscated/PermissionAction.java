/*
 * Matches the queued requests of one tab that are still waiting for a geolocation answer.
 */
package com.jp.adblock.obfuscated;

import android.webkit.GeolocationPermissions;

import kotlin.jvm.functions.Function1;

/**
 * A filter over queued site permission requests (SitePermissionManager.cancelRequests); kind 0
 * matches the geolocation requests of one tab, so hiding that tab's geolocation prompt cancels
 * them.
 */
public final class PermissionAction implements Function1 {
    public final TabWebView webView;
    public final byte kind;

    public PermissionAction(TabWebView webView, byte kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object queued) {
        PermissionRequest2 request = (PermissionRequest2) queued;
        // kind is not read here. Web views are compared by identity and the resource by its type,
        // so the tab's other requests stay queued.
        return request.webView == webView && request.resource instanceof GeolocationPermissions.Callback;
    }
}
