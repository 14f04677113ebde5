/*
 * Applies settings changes when the settings dialog closes by comparing the ad-block flag and text
 * scale passed at construction with the current preferences. A changed ad-block flag schedules a
 * filter update. A changed scale is written as text zoom to the focused tab, each normal tab, the
 * floating controller's current tab and each private tab. Last, whether or not anything changed, a
 * focused tab on a whitelisted URL refreshes the home overlay unless a custom home page is set.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;

public final class SettingsDismissListener implements DialogDismissListener {
    public final MainMenuManager host;
    /**
     * Values passed at construction; only a difference from the current preference triggers work.
     */
    public final boolean wasAdBlocked;
    public final int textScale;

    public SettingsDismissListener(MainMenuManager host, boolean wasAdBlocked, int textScale) {
        this.host = host;
        this.wasAdBlocked = wasAdBlocked;
        this.textScale = textScale;
    }

    @Override
    public final void onDismiss() {
        MainMenuManager toasts = this.host;
        TabManager tabManager = toasts.tabManager;
        MainActivity mainActivity = toasts.activity;
        boolean isAdBlocked = MyPrefMgr.isAdBlocked();
        if (this.wasAdBlocked != isAdBlocked) {
            AppLogger.scheduleAdFilterUpdate(mainActivity.getApplicationContext());
        }
        int globalTextScale = MyPrefMgr.getGlobalTextScale();
        if (this.textScale != globalTextScale) {
            // getClass() throws NullPointerException if the tab manager is null, before any zoom
            // is changed.
            tabManager.getClass();
            int globalTextScale2 = MyPrefMgr.getGlobalTextScale();
            WebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
            if (currentFocusedTab != null) {
                currentFocusedTab.getSettings().setTextZoom(globalTextScale2);
            }
            ArrayList normalTabs = tabManager.normalTabs;
            // Sizes are read once, so each loop indexes its list as it was at that moment; null
            // tabs, web views and settings are skipped.
            int normalCount = normalTabs.size();
            for (int i = 0; i < normalCount; i++) {
                TabModel carouselItem = (TabModel) normalTabs.get(i);
                if (carouselItem != null) {
                    WebView webView = carouselItem.webView;
                    if (webView != null) {
                        WebSettings settings = webView.getSettings();
                        if (settings != null) {
                            settings.setTextZoom(globalTextScale2);
                        }
                    }
                }
            }
            TabModel carouselItem2 = tabManager.floatingTabController.currentTab;
            if (carouselItem2 != null) {
                WebView webView2 = carouselItem2.webView;
                if (webView2 != null) {
                    WebSettings settings2 = webView2.getSettings();
                    if (settings2 != null) {
                        settings2.setTextZoom(globalTextScale2);
                    }
                }
            }
            ArrayList privateTabs = tabManager.privateTabs;
            int privateCount = privateTabs.size();
            for (int i = 0; i < privateCount; i++) {
                TabModel carouselItem3 = (TabModel) privateTabs.get(i);
                if (carouselItem3 != null) {
                    WebView webView3 = carouselItem3.webView;
                    if (webView3 != null) {
                        WebSettings settings3 = webView3.getSettings();
                        if (settings3 != null) {
                            settings3.setTextZoom(globalTextScale2);
                        }
                    }
                }
            }
        }
        TabWebView currentFocusedTab2 = tabManager.mainLayout.getCurrentFocusedTab();
        // All three conditions must hold: a focused tab, a whitelisted URL and no custom home
        // page.
        if (currentFocusedTab2 != null && UrlNavigationHelper.isWhitelisted(currentFocusedTab2.getUrl()) && !MyPrefMgr.isCustomHomePage()) {
            mainActivity.updateHomeOverlay(true, currentFocusedTab2);
        }
    }
}
