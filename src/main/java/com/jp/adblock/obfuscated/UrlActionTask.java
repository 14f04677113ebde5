/*
 * Runs one menu action for a url in the context of a tab, with MainMenuManager providing the
 * activity, context and tab manager. The two constructors differ only in parameter order and set
 * the same fields.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.oh.bro.activity.MainActivity;

import np.NPFog;

/**
 * type selects the action taken on url within tab: a screenshot (1), opening in a tab (2),
 * opening an encoded form (3), or resolving an image (any other).
 */
public final class UrlActionTask implements Runnable {
    public final byte type;
    public final MainMenuManager menu;
    public final TabWebView tab;
    public final String url;

    public UrlActionTask(MainMenuManager mainMenuManager, TabWebView tabWebView, String str, byte b) {
        this.type = b;
        this.menu = mainMenuManager;
        this.tab = tabWebView;
        this.url = str;
    }

    public UrlActionTask(MainMenuManager mainMenuManager, String str, TabWebView tabWebView, byte b) {
        this.type = b;
        this.menu = mainMenuManager;
        this.url = str;
        this.tab = tabWebView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainMenuManager mainMenuManager = this.menu;
        TabWebView tabWebView = this.tab;
        String str = this.url;
        switch (type) {
            case 1:
                mainMenuManager.saveScreenshot(tabWebView, str);
                return;
            case 2:
                MainActivity mainActivity2 = mainMenuManager.activity;
                PopupHelper.dismissAll(mainActivity2);
                // A tab in overview mode opens the page through openTabInOverview; otherwise a new
                // tab is added without taking focus, in the same private mode as the current tabs.
                if (tabWebView.inOverviewMode) {
                    mainMenuManager.openTabInOverview(null, str, false);
                    return;
                } else {
                    TabManager tabManager = mainMenuManager.tabManager;
                    tabManager.openTabNoFocus(new TabModel(mainMenuManager.context, str, tabManager.isPrivateMode()), true);
                    return;
                }
            case 3:
                MainActivity mainActivity3 = mainMenuManager.activity;
                PopupHelper.dismissAll(mainActivity3);
                // Uri.encode percent-encodes the url before it is appended to lensUploadUrl, so
                // characters such as & or ? stay inside that one value.
                String str2 = ViewportScripts.lensUploadUrl + Uri.encode(str);
                if (tabWebView.inOverviewMode) {
                    mainMenuManager.openTabInOverview(null, str2, false);
                    return;
                } else {
                    TabManager tabManager2 = mainMenuManager.tabManager;
                    tabManager2.openTabNoFocus(new TabModel(mainMenuManager.context, str2, tabManager2.isPrivateMode()), true);
                    return;
                }
            default:
                Activity activity = mainMenuManager.activity;
                try {
                    // The mime type is resolved on the thread that calls run, and the result is
                    // handed to an Action posted to the UI thread; any exception is shown as its
                    // toString text through the application context.
                    String resolved = MimeUtils.resolveMimeType(mainMenuManager.context, str);
                    activity.runOnUiThread(new Action(tabWebView, str, resolved, (byte) 20));
                    return;
                } catch (Exception e) {
                    AppUtils.showError(activity.getApplication(), e.toString());
                    return;
                }
        }
    }
}
