/*
 * Turns text messages posted from pages into a tab's theme color. onPostMessage accepts only
 * non-binary messages with z set that come from a TabWebView, and parseColorSpec reads the color
 * from them. applyThemeColor stores the color and asks the tab manager to refresh the tab. For the
 * visible tab, outside overview mode, with no dialog open and the site-colored status bar enabled,
 * it also schedules the shared colorRunnable 80 ms later on the main thread, with activityRef
 * holding that activity weakly.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ThemeColorUpdater implements PageMessageListener {

    public static final ThemeColorUpdater INSTANCE = new ThemeColorUpdater();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final BackupNotifyRunnable colorRunnable = new BackupNotifyRunnable((byte) 14);
    public static WeakReference activityRef;

    @Override
    public final void onPostMessage(WebView webView, TypedString typed, Uri uri, boolean z,
    JsCallback ack) {
        if (z && !typed.isBinary) {
            TabWebView myBrowser = null;
            if (webView instanceof TabWebView) {
                myBrowser = ((TabWebView) webView);
            } else {
                myBrowser = null;
            }
            if (myBrowser != null) {
                applyThemeColor(myBrowser, parseColorSpec(typed.getStringValue()));
            }
        }
    }

    public static final void applyThemeColor(TabWebView tabWebView, int themeColor) {
        // An unchanged color ends here, so repeated identical messages trigger no refresh.
        if (tabWebView.getThemeColor() != themeColor) {
            tabWebView.setThemeColor(themeColor);
            MainActivity mainActivity = null;
            if (tabWebView.getContext() instanceof MainActivity) {
                mainActivity = (MainActivity) tabWebView.getContext();
            } else {
                mainActivity = null;
            }
            if (mainActivity != null) {
                TabManager tabManager = mainActivity.tabsManager;
                if (tabManager != null) {
                    tabManager.refreshIfNeeded(tabWebView.getMyTabModel());
                }
                if (!tabWebView.inOverviewMode && tabWebView.currentVisibleTab && DialogLayout.openCount.get() == 0 && MyPrefMgr.isStatusBarSiteColor()) {
                    activityRef = new WeakReference(mainActivity);
                    // Removing before posting leaves one pending run, so a burst of changes within
                    // 80 ms runs the runnable once.
                    mainHandler.removeCallbacks(colorRunnable);
                    mainHandler.postDelayed(colorRunnable, 80);
                }
            }
        }
    }

    /**
     * Accepts "r,g,b,source" where source is meta, strip or background, e.g. "255,0,0,meta" gives
     * opaque red. Null, empty, "none", a wrong part count, an unknown source, a non-number or a
     * channel outside 0 to 255 all give -1.
     */
    public static final int parseColorSpec(String str) {
        if (str != null && str.length() != 0 && !str.equals("none")) {
            List parts = StringSearch.split(str, new char[]{','}, 6);
            if (parts.size() == 4 && (ObjectUtils.areEqual(parts.get(3), "meta") || ObjectUtils.areEqual(parts.get(3), "strip") || ObjectUtils.areEqual(parts.get(3), "background"))) {
                Integer intLit0 = NumberParser2.toIntOrNull((String) parts.get(0));
                if (intLit0 == null) {
                    return -1;
                }
                int red = intLit0;
                Integer intLit1 = NumberParser2.toIntOrNull((String) parts.get(1));
                if (intLit1 == null) {
                    return -1;
                }
                int green = intLit1;
                Integer intLit3 = NumberParser2.toIntOrNull((String) parts.get(2));
                if (intLit3 == null) {
                    return -1;
                }
                int blue = intLit3;
                // Color.rgb sets alpha to 255, so a parsed color is always opaque.
                if (0 <= red && red < 256 && 0 <= green && green < 256 && 0 <= blue && blue < 256) {
                    return Color.rgb(red, green, blue);
                }
                return -1;
            }
        }
        return -1;
    }
}
