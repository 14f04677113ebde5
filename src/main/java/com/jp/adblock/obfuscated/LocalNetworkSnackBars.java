/*
 * Offers access to the local network through a snack bar when a tab's page needs it, then reloads
 * waiting pages once access is given. At most one snack bar is tracked at a time, through weak
 * references to the bar and the web view it belongs to, which every entry point reads and clears.
 * maybeShowLocalNetworkOffer decides whether to show the offer for a tab, based on its URL in
 * pendingUrls, and picks between a settings offer and a direct offer. clearSnackBar drops the
 * tracked bar and its focus listener without dismissing it, so callers dismiss the returned bar
 * themselves.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;
import np.NPFog;

public abstract class LocalNetworkSnackBars {
    public static final Set localNetworkErrorCodes = SetOps.setOfOrEmpty(new Integer[]{-6, -8, -2});
    /**
     * Maps each web view to the URL that is waiting for local network access; weak keys let closed
     * tabs drop out.
     */
    public static final WeakHashMap pendingUrls = new WeakHashMap();
    /**
     * Per web view URL compared by maybeShowLocalNetworkOffer: no offer is shown when it equals
     * the pending URL.
     */
    public static final WeakHashMap lastUrls = new WeakHashMap();
    /**
     * Both references are set together in showLocalNetworkSnackBar and cleared together in
     * clearSnackBar.
     */
    public static WeakReference snackBarRef = null;
    public static WeakReference snackBarWebViewRef = null;
    public static boolean snackBarShownForCurrentPage;
    public static final FocusListener focusListener = new FocusListener((byte) 0);
    /**
     * When set and no permission rationale should be shown, the offer points to settings instead.
     */
    public static boolean showSettingsOffer;

    public static SnackBar clearSnackBar() {
        View view;
        WeakReference barRef = snackBarRef;
        SnackBar snackBar = barRef != null ? (SnackBar) barRef.get() : null;
        WeakReference webViewRef = snackBarWebViewRef;
        if (webViewRef != null) {
            view = (TabWebView) webViewRef.get();
        } else {
            view = null;
        }
        // Removing a listener from an observer that is no longer alive throws, so the removal runs
        // only on a live observer.
        if (view != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        }
        snackBarWebViewRef = null;
        snackBarRef = null;
        return snackBar;
    }

    public static void dismissSnackBar(TabWebView tabWebView) {
        WeakReference webViewRef = snackBarWebViewRef;
        // Only the web view that owns the tracked bar may dismiss it; other tabs leave it in
        // place.
        if ((webViewRef != null ? (TabWebView) webViewRef.get() : null) == tabWebView) {
            SnackBar snackBar = clearSnackBar();
            if (snackBar != null) {
                snackBar.dismiss(true);
            }
        }
    }

    public static final boolean hasLocalNetworkPermission(Context context) {
        context.getClass();
        // Releases below API 37 count as granted; 0 is PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < 37 || context.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") == 0;
    }

    public static void reloadPendingPages() {
        SnackBar snackBar = clearSnackBar();
        if (snackBar != null) {
            snackBar.dismiss(true);
        }
        WeakHashMap urls = pendingUrls;
        Iterable iterable = urls.entrySet();
        iterable.getClass();
        // The entries are copied into a list before the map is cleared, so every pending tab is
        // handled once even after the map is emptied.
        ArrayList<ObjectPair> list = new ArrayList<>(CollectionUtils4.mapIterable(iterable, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
            list.add(new ObjectPair(entry.getKey(), entry.getValue()));
        }
        urls.clear();
        for (ObjectPair objectPair : list) {
            TabWebView tabWebView = (TabWebView) objectPair.first;
            String url = (String) objectPair.second;
            // A tab that has moved to another URL since it was queued is not reloaded.
            if (ObjectUtils.isEqual(tabWebView.getUrl(), url)) {
                tabWebView.reload();
            }
        }
    }

    public static void showLocalNetworkSnackBar(MainActivity mainActivity, TabWebView tabWebView, String url, String message, int icon, String actionText, Function0 valueSupplier) {
        SnackBar previous = clearSnackBar();
        if (previous != null) {
            previous.dismiss(true);
        }
        snackBarWebViewRef = new WeakReference(tabWebView);
        // The callback is built before the bar exists, so it gets this holder, which is filled
        // right after creation.
        Ref.ObjectRef snackBarHolder = new Ref.ObjectRef();
        SnackBar createdSnackBar = ActivityUtils.createSnackBar(CommonUtils.getSnackContainer(mainActivity, tabWebView), message, icon, actionText, new ActionRunnable(valueSupplier, (byte) 1), new AnimationHandle(snackBarHolder, tabWebView, url, (byte) 29), false);
        snackBarHolder.element = createdSnackBar;
        snackBarRef = new WeakReference(createdSnackBar);
        // Paired with the removal in clearSnackBar, which runs before any new bar is shown.
        tabWebView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    public static void maybeShowLocalNetworkOffer(TabWebView tabWebView) {
        Context context = tabWebView.getContext();
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        if (activity != null) {
            String url = (String) pendingUrls.get(tabWebView);
            // All must hold: the tab is still on its pending URL, that URL differs from the one in
            // lastUrls, the tab is visible, permission is missing, and no snack bar already covers
            // it.
            if (url != null && url.equals(tabWebView.getUrl()) && !ObjectUtils.isEqual(lastUrls.get(tabWebView), url) && CommonUtils.isTabVisible(activity, tabWebView) && !hasLocalNetworkPermission(activity) && !CommonUtils.isCoveredBySnack(activity, tabWebView)) {
                WeakReference webViewRef = snackBarWebViewRef;
                // A live bar already tracked for this tab suppresses a second one.
                if ((webViewRef != null ? (TabWebView) webViewRef.get() : null) == tabWebView) {
                    WeakReference barRef = snackBarRef;
                    if ((barRef != null ? (SnackBar) barRef.get() : null) != null) {
                        return;
                    }
                }
                if (showSettingsOffer && !activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_LOCAL_NETWORK")) {
                    String message = activity.getString(NPFog.d(2139269228));
                    message.getClass();
                    String actionText = activity.getString(NPFog.d(2139270749));
                    actionText.getClass();
                    showLocalNetworkSnackBar(activity, tabWebView, url, message, R.drawable.ic_outline_settings_24, actionText, new MainActivityAction(activity, (byte) 0));
                    return;
                }
                String hostOrPath = UrlUtils.getHostOrPath(url);
                // The host or path names the site in the message; when that is empty the full URL
                // is shown instead.
                String message = activity.getString(R.string.local_network_offer, hostOrPath.length() == 0 ? url : hostOrPath);
                message.getClass();
                String actionText = activity.getString(NPFog.d(2139269636));
                actionText.getClass();
                showLocalNetworkSnackBar(activity, tabWebView, url, message, R.drawable.ic_local_network_24dp, actionText, new ImageMenuAction(activity, tabWebView, (byte) 17));
            }
        }
    }
}
