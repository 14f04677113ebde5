/*
 * A predicate over pending permission requests, used as a Kotlin Function1 that answers a Boolean
 * for each request it is given.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * Picks the site permission requests to cancel when a tab leaves its page
 * (SitePermissionManager.cancelRequests). Kind 1 matches every request of the tab; kind 14 only
 * the tab's request made for the given payload, such as a page's notification request.
 */
public final class PermissionTabTask implements Function1 {
    public final TabWebView tab;
    public final Object payload;
    public final byte kind;

    /**
     * payload stays null, which kind 1 never reads.
     */
    public PermissionTabTask(TabWebView tab, byte kind) {
        this(tab, null, kind);
    }

    public PermissionTabTask(TabWebView tab, Object payload, byte kind) {
        this.tab = tab;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        PermissionRequest2 request = (PermissionRequest2) value;
        if (this.kind == 1) {
            return request.webView == this.tab;
        }
        // Every kind other than 1 also needs resource and payload to be the very same object,
        // since == compares references, not contents.
        return request.webView == this.tab && request.resource == this.payload;
    }
}
