/*
 * Keeps process-wide reader-mode state in plain static fields without synchronization, plus
 * helpers that look up a tab's site settings. clearActiveReader is the single teardown for
 * automatic reader mode: it removes the posted task from its tab, drops both references and
 * dismisses the prompt; refresh only delegates to it. updateReaderUrl skips the delay when the
 * waiting tab's url matches and its site asks for reader mode. shouldShowReaderPrompt compares the
 * desktop choice resolved for the site with the user agent the tab is using.
 */
package com.jp.adblock.obfuscated;

import android.webkit.WebView;

import com.oh.bro.db.domain_settings.SitePrefs;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

/**
 * What the browser keeps about reader mode across tabs: the tab whose site is set to open in
 * reader mode and the delayed task that opens it, the reader prompt on screen, and each tab's
 * recent page loads, which keep a page start from reloading its tab over and over.
 */
public final class ReaderModeManager {
    /** The tab that opens reader mode by itself, while that is pending. */
    public static Reference activeReaderTab;
    /** The delayed task that opens reader mode in activeReaderTab. */
    public static WebViewTask pendingReaderTask;
    /** The snackbar offering reader mode, while it shows. */
    public static SnackBar currentPrompt;
    /** Each tab's RecentLoadTimes: the times the prompt was offered in the last seconds. */
    public static final WeakHashMap readerStates = new WeakHashMap();

    private ReaderModeManager() {
    }

    /** The site settings of the page the tab shows. */
    public static SitePrefs getSitePrefs(TabWebView tab) {
        return SitePrefsStore.forTab(tab);
    }

    /** The site settings of the url, in the tab's own mode; readerMode says it opens in reader mode. */
    public static SitePrefs getReaderState(TabWebView tab, String url) {
        // A null or empty url gives SitePrefs.NONE and no origin lookup. Otherwise the lookup is
        // keyed by the url's origin together with the tab's incognito flag.
        if (url == null || url.isEmpty()) {
            return SitePrefs.NONE;
        }
        return SitePrefsStore.getPrefs(UrlUtils.getOrigin(url), tab.incognito);
    }

    public static boolean isShowingReader(WebView webView) {
        // False for any WebView that is not a TabWebView, even if it shows an article.
        return webView instanceof TabWebView && ((TabWebView) webView).inReaderMode;
    }

    /** Drops the pending automatic reader mode and the prompt on screen. */
    public static void clearActiveReader() {
        // The tab is held weakly. If it has been collected there is nothing to remove the task
        // from, but both fields are still cleared below.
        TabWebView tab = activeReaderTab != null ? (TabWebView) activeReaderTab.get() : null;
        if (tab != null && pendingReaderTask != null) {
            tab.removeCallbacks(pendingReaderTask);
        }
        activeReaderTab = null;
        pendingReaderTask = null;
        // The prompt is taken out of the field before dismiss runs, so anything the dismissal
        // triggers already sees currentPrompt as null.
        SnackBar prompt = currentPrompt;
        currentPrompt = null;
        if (prompt != null) {
            prompt.dismiss(false);
        }
    }

    /**
     * Called once the active tab's page is known to open in reader mode or to have no reader
     * content: the pending automatic reader mode and its prompt are no longer needed.
     */
    public static void refresh() {
        clearActiveReader();
    }

    /**
     * Opens reader mode in the tab waiting to open it by itself, as soon as its page is shown
     * (finished false) and again once loaded (finished true), without waiting for the delayed
     * task. A page that gives no reader content when loaded is told of by the callback.
     */
    public static void updateReaderUrl(TabWebView tab, String url, boolean finished) {
        TabWebView activeTab = activeReaderTab != null ? (TabWebView) activeReaderTab.get() : null;
        // Every condition must hold to go on. This must be the tab waiting for automatic reader
        // mode, and it must not already be in reader mode. Its current url must equal url, url
        // must differ from getAutoReaderUrl(), and the site must ask for reader mode. For example,
        // once the tab has moved from a.com to b.com, a late call for a.com fails the url check.
        if (activeTab != tab || tab.inReaderMode || !ObjectUtils.areEqual(tab.getUrl(), url)
                || ObjectUtils.areEqual(tab.getAutoReaderUrl(), url) || !getReaderState(tab, url).readerMode) {
            return;
        }
        // The callback keeps the tab, the url and finished for handling the script's answer.
        ReaderModeHelper.injectReaderMode(tab, true, new ReaderModeCallback(tab, url, finished));
    }

    /**
     * Whether a page that has just started must load again, which the caller then does (at most
     * three times in five seconds, never for a POST): when it started with another user agent
     * than its site's desktop setting asks for, or on a site without one than the tab's own mode
     * kept aside. The reader prompt itself is ReaderModeTask's.
     */
    public static boolean shouldShowReaderPrompt(TabWebView tab, String url, boolean allowed) {
        boolean desktop = tab.isDesktopUserAgent();
        Boolean own = tab.getDesktopBeforeSite();
        // With allowed false the result is always false. Otherwise the site's desktopSite flag is
        // resolved with a fallback: the tab's saved own mode, or its current agent when nothing
        // was saved. A reload is wanted when the result differs from the agent in use. For
        // example, a tab on the mobile agent with nothing saved, on a site set to desktop, gives
        // true != false, so the page loads again.
        return allowed && SitePrefsCompanion.resolveFlag(getReaderState(tab, url).desktopSite, own != null ? own : desktop) != desktop;
    }
}
