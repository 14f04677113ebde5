/*
 * Tracks browser tabs whose page failed while offline and reloads or re-prompts them as
 * connectivity changes. pendingTabs maps each held-back tab to the URL it failed on. tabUrls holds
 * a second URL per tab, and the banner is suppressed when that URL equals the pending one. A
 * static network callback, its registration context and a last-change time are shared by all
 * calls. untrackAndReload drops a tab, unregisters the callback once none remain and reloads the
 * tab if it still shows the failed URL; showOfflinePrompt shows a retry banner only under strict
 * visibility conditions.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.SystemClock;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Lazy;
import np.NPFog;
import kotlin.LazyThreadSafetyMode;

public abstract class NetworkStateTracker {
    public static Context appContext;
    public static NetworkStateCallback networkCallback;
    public static long lastChangeTime;
    /**
     * Weak keys let a destroyed WebView fall out of both maps without an explicit remove.
     */
    public static final WeakHashMap<TabWebView, String> pendingTabs = new WeakHashMap();
    public static final WeakHashMap<TabWebView, String> tabUrls = new WeakHashMap();
    public static final RequestBuilder banner = new RequestBuilder((byte) 12);
    /**
     * Created on first use with LazyThreadSafetyMode.NONE, so that first access must come from a
     * single thread; it is used to cancel retryRunnable.
     */
    public static final Lazy handler = AppUtils.createCodec(LazyThreadSafetyMode.NONE, new ConfigSupplier((byte) 27));
    public static final BackupNotifyRunnable retryRunnable = new BackupNotifyRunnable((byte) 13);
    public static final Set<Integer> ignoredErrorCodes = SetOps.setOfOrEmpty(new Integer[]{-2, -6, -8, -7, -1});
    // The same objects under the names other callers use.
    public static final WeakHashMap<TabWebView, String> listeners = pendingTabs;
    public static final Set<Integer> retryableErrorCodes = ignoredErrorCodes;
    public static final Lazy networkHandler = handler;

    public static boolean isConnected(Context context) {
        return hasUsableNetwork(context);
    }

    /** Back online: tabs held back reload as they come into view. */
    public static void notifyConnected() {
        releaseDetachedTabs();
    }

    /** Still offline: each held-back tab shows its banner again where it can. */
    public static void notifyDisconnected() {
        checkAllTabs();
    }

    public static void onOnline(TabWebView webView) {
        untrackAndReload(webView);
    }

    public static void onOffline(TabWebView webView) {
        showOfflinePrompt(webView);
    }

    public static void showOfflineBanner(TabWebView webView) {
        showOfflinePrompt(webView);
    }

    public static boolean hasUsableNetwork(Context context) {
        NetworkCapabilities networkCapabilities = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    networkCapabilities = cm.getNetworkCapabilities(network);
                }
            }
        } catch (SecurityException e) {
            // If querying the network is not permitted, the device is treated as connected.
            return true;
        }
        // Connected needs capability 12 (NET_CAPABILITY_INTERNET), plus one of: 16
        // (NET_CAPABILITY_VALIDATED), no registered callback, or at least 5000 ms since
        // lastChangeTime. With a callback registered, an unvalidated network and lastChangeTime 0,
        // the result is false; if the last change was 6000 ms ago, it is true.
        return networkCapabilities != null && networkCapabilities.hasCapability(12) &&
                (networkCapabilities.hasCapability(16) || networkCallback == null ||
                        lastChangeTime != 0L && SystemClock.elapsedRealtime() - lastChangeTime >= 5000L);
    }

    public static void untrackAndReload(TabWebView webView) {
        // remove returns null for a tab that isn't tracked, so calling this for an unknown tab
        // does nothing.
        String originalUrl = pendingTabs.remove(webView);
        if (originalUrl != null) {
            tabUrls.remove(webView);
            banner.clearRequest(webView);
            // The network callback stays registered only while at least one tab is pending.
            if (pendingTabs.isEmpty()) {
                NetworkStateTracker.unregisterNetworkListener();
            }
            // The tab reloads only if it still shows the failed URL; a tab that has navigated
            // elsewhere is just untracked.
            if (ObjectUtils.equalsNullable(webView.getUrl(), originalUrl)) {
                webView.reload();
            }
        }
    }

    public static void releaseDetachedTabs() {
        // Loops over a copy of the keys because untrackAndReload removes entries from pendingTabs
        // during the loop.
        for (TabWebView webView : (List<TabWebView>) CollectionUtils2.toList(pendingTabs.keySet())) {
            boolean shouldRelease;
            Context context = webView.getContext();
            MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
            if (mainActivity == null) continue;
            // In overview mode any tab attached to a window qualifies. Otherwise the tab must be
            // the focused one, with the tab switcher not VISIBLE (visibility != 0).
            if (webView.inOverviewMode) {
                shouldRelease = webView.isAttachedToWindow();
            } else {
                TabManager tabManager = mainActivity.tabsManager;
                shouldRelease = tabManager != null && tabManager.mainLayout.getCurrentFocusedTab() == webView && tabManager.tabSwitcherContainer.getVisibility() != 0;
            }
            if (shouldRelease) {
                NetworkStateTracker.untrackAndReload(webView);
            }
        }
    }

    public static void checkAllTabs() {
        // Walks a copy of the keys; each tab gets its own visibility checks in showOfflinePrompt.
        for (TabWebView webView : (List<TabWebView>) CollectionUtils2.toList(pendingTabs.keySet())) {
            NetworkStateTracker.showOfflinePrompt(webView);
        }
    }

    public static void showOfflinePrompt(TabWebView webView) {
        Context context = webView.getContext();
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity == null) return;
        String originalUrl = pendingTabs.get(webView);
        // No banner for a tab that isn't pending or no longer shows the URL that failed.
        if (originalUrl == null || !originalUrl.equals(webView.getUrl())) return;
        // No banner either when tabUrls records the same URL for this tab.
        if (ObjectUtils.equalsNullable(tabUrls.get(webView), originalUrl)) return;
        RequestBuilder bannerBuilder = banner;
        // Also skipped when a banner is already showing, the tab isn't visible, or a snackbar
        // covers it.
        if (bannerBuilder.isShown(webView) || !CommonUtils.isTabVisible(mainActivity, webView) || CommonUtils.isCoveredBySnack(mainActivity, webView)) return;

        String message = mainActivity.getString(NPFog.d(2139269469));
        String actionText = mainActivity.getString(NPFog.d(2139269468));
        // The banner's actions are a MainActivity action and a TabRetryAction holding the tab and
        // its failed URL.
        bannerBuilder.show(mainActivity, webView, message, R.drawable.ic_wifi_off_24dp, actionText, null,
                new MainActivityAction(mainActivity, (byte) 12),
                new TabRetryAction(webView, originalUrl, (byte) 0));
    }

    public static void unregisterNetworkListener() {
        ConnectivityManager cm;
        NetworkStateCallback callback = networkCallback;
        // Repeat calls are harmless: once networkCallback is null the method returns at once.
        if (callback == null) return;
        // Static state is reset before unregistering, so an exception from the system call still
        // leaves the tracker cleared.
        networkCallback = null;
        lastChangeTime = 0L;
        ((Handler) handler.getValue()).removeCallbacks(retryRunnable);
        try {
            Context context = appContext;
            if (context != null && (cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class)) != null) {
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that
                // isn't registered; the catch swallows that case.
                cm.unregisterNetworkCallback(callback);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        // appContext is cleared last because it was needed above to reach the ConnectivityManager.
        appContext = null;
    }
}
