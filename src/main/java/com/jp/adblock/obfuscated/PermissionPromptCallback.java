/*
 * Passes the settled answer for one origin to the WebView's geolocation callback.
 */
package com.jp.adblock.obfuscated;

import android.webkit.GeolocationPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The answer to a page's geolocation request once the site prompt is settled, picked by kind:
 * 0 allows the origin, 1 refuses it. Neither answer is kept by the web view; the site prompt
 * keeps its own record.
 */
public final class PermissionPromptCallback implements Function0 {
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public final byte kind;

    public PermissionPromptCallback(GeolocationPermissions.Callback callback, String origin, byte kind) {
        this.callback = callback;
        this.origin = origin;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 allows and any other kind refuses. The third argument, false, tells the web view
        // not to remember the answer.
        callback.invoke(origin, kind == 0, false);
        return Unit.INSTANCE;
    }
}
