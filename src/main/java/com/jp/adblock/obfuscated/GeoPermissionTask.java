/*
 * Answers a page's pending notification permission request when invoked, keyed by requestKey in
 * the tab's entry of SiteNotificationsBridge.pendingRequests. Type 0 grants at once if
 * notifications are already enabled and otherwise asks through requestPermission with a
 * ConsentCallback; any other type reports "denied".
 */
package com.jp.adblock.obfuscated;

import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class GeoPermissionTask implements Function0 {

    public final byte type;
    public final TabWebView webView;
    public final Object requestKey;
    public final JsCallback origin;
    public final int owner;

    public GeoPermissionTask(TabWebView tabWebView, Object obj, JsCallback jsCallback, int i, byte b) {
        this.type = b;
        this.webView = tabWebView;
        this.requestKey = obj;
        this.origin = jsCallback;
        this.owner = i;
    }

    @Override
    public final Object invoke() {
        Set set;
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                JsCallback jsCallback = this.origin;
                TabWebView tabWebView = this.webView;
                set = (Set) SiteNotificationsBridge.pendingRequests.get(tabWebView);
                // remove is true only for the first call that finds the key, so each request is
                // answered at most once, and not at all if the tab has no pending set.
                if (set != null && set.remove(this.requestKey)) {
                    int i = this.owner;
                    if (SiteNotifications.isNotificationsEnabled()) {
                        SiteNotificationsBridge.sendPermissionResult(i, jsCallback, "granted");
                    } else {
                        SiteNotificationsBridge.requestPermission(tabWebView, new ConsentCallback(jsCallback, i, (byte) 1));
                    }
                }
                return unit;
            default:
                JsCallback jsCallback2 = this.origin;
                TabWebView tabWebView2 = this.webView;
                set = (Set) SiteNotificationsBridge.pendingRequests.get(tabWebView2);
                if (set != null && set.remove(this.requestKey)) {
                    // Denial is sent without checking the notification setting.
                    SiteNotificationsBridge.sendPermissionResult(this.owner, jsCallback2, "denied");
                }
                return unit;
        }
    }
}
