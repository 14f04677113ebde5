/*
 * Answers a WebView PermissionRequest that the prompt refused, either by granting only protected
 * media or by denying the whole request.
 */
package com.jp.adblock.obfuscated;

import android.webkit.PermissionRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Run when the site prompt refuses a web permission request: protected media is still granted
 * when it qualified for auto-grant, anything else is denied.
 */
public final class PermissionDenyTask implements Function0 {
    public final boolean grantProtectedMedia;
    public final PermissionRequest request;

    public PermissionDenyTask(boolean grantProtectedMedia, PermissionRequest request) {
        this.grantProtectedMedia = grantProtectedMedia;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        if (grantProtectedMedia) {
            // The string is PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID; only that resource is
            // granted, whatever else the page asked for.
            request.grant(new String[]{"android.webkit.resource.PROTECTED_MEDIA_ID"});
        } else {
            request.deny();
        }
        return Unit.INSTANCE;
    }
}
