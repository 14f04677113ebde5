/*
 * Shared static state for proxy load failures, with two entry points: showProxyError shows the bar
 * over a tab listed in failedUrls, and load clears a tab's entry, bar and dismissal and then
 * reloads it. The two maps work together. failedUrls says which URL failed, and pendingErrors
 * holds the URL whose bar the user closed, so the bar is held back only while the two match.
 * WeakHashMap is not synchronized, so all callers must use these maps from one thread.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.Unit;

/**
 * Tabs whose page failed to load through the custom proxy. failedUrls maps each such tab to the
 * URL that failed, and a bar over the tab tells of it and offers the proxy settings. When the
 * proxy is saved again, the visible tabs still on their failed URL reload. Weak keys let closed
 * WebViews be collected without explicit removal.
 */
public final class TabLoader {
    /** Texts in a load error's description that mark it as a proxy failure (Chromium net errors). */
    public static final List<String> proxyErrorMarkers = Collections.unmodifiableList(Arrays.asList(
            "ERR_PROXY_CONNECTION_FAILED", "ERR_TUNNEL_CONNECTION_FAILED", "ERR_PROXY_AUTH_UNSUPPORTED",
            "ERR_PROXY_CERTIFICATE_INVALID", "ERR_SOCKS_CONNECTION_FAILED",
            "ERR_MANDATORY_PROXY_CONFIGURATION_FAILED"));
    /** Each tab whose load failed through the proxy, with the URL that failed. */
    public static final WeakHashMap<TabWebView, String> failedUrls = new WeakHashMap<>();
    /** Tabs whose bar the user closed, with its URL; no bar shows again for that URL. */
    public static final WeakHashMap<TabWebView, String> pendingErrors = new WeakHashMap<>();
    /** The one proxy error bar shown over a tab. */
    public static final RequestBuilder tabCleanup = new RequestBuilder((byte) 12);
    // The same objects under the names the proxy settings use.
    public static final List<String> queue = proxyErrorMarkers;
    public static final WeakHashMap<TabWebView, String> tabUrls = failedUrls;
    public static final WeakHashMap<TabWebView, String> pendingTabs = pendingErrors;
    public static final RequestBuilder cache = tabCleanup;

    private TabLoader() {
    }

    /**
     * Shows the proxy error bar over the tab, only while it still shows its failed URL, the user
     * has not closed the bar for that URL, and the tab is visible. Its action opens the proxy
     * settings.
     */
    public static void showProxyError(TabWebView tab) {
        Context context = tab.getContext();
        // A tab whose context is not a MainActivity never gets a bar.
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        String url = failedUrls.get(tab);
        // Each check returns early: there is no failed URL, the user closed the bar for this same
        // URL, a bar is already shown for the tab, or the tab is hidden. If the tab later fails on
        // a different URL, the equals check no longer matches and the bar shows again.
        if (activity == null || url == null || url.equals(pendingErrors.get(tab)) || tabCleanup.isShown(tab)
                || !CommonUtils.isTabVisible(activity, tab)) {
            return;
        }
        // The message names only the origin of the failed URL, not its full path.
        String message = activity.getString(R.string.custom_proxy_test_failed, UrlUtils.getOrigin(url));
        tabCleanup.show(activity, tab, message, R.drawable.ic_wifi_off_24dp, activity.getString(R.string.settings), null,
                () -> {
                    BrowserUtils.showCustomProxyDialog(activity, null);
                    return Unit.INSTANCE;
                },
                () -> {
                    // Closing the bar stores the URL that failed, not the tab's current one, so
                    // only that failure stays silenced.
                    pendingErrors.put(tab, url);
                    return Unit.INSTANCE;
                });
    }

    /** Forgets the tab's proxy failure, closes its bar and loads the page again. */
    public static void load(TabWebView tab) {
        // Both entries are removed before the reload, so a new failure during the reload can show
        // the bar again.
        failedUrls.remove(tab);
        pendingErrors.remove(tab);
        tabCleanup.clearFor(tab);
        tab.reload();
    }
}
