/*
 * Keeps the media and mute state that every tab's web view shares, in static maps. Players report
 * into sessions; applySitePrefs posts mute or unmute to each player from the pinned choice or the
 * site setting. When players are dropped, persistState schedules a single release a second later,
 * and release removes a session only once it is empty and nothing is pending. Each change ends in
 * a refresh of the tab's audio icons through the activity's TabManager.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oh.bro.activity.MainActivity;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * State shared by every tab's web view: the media sessions of the pages (the players that are
 * playing, each reached through the channel it posted from), the mute choice the user pins on a
 * tab from its audio icon, and the delayed save left pending while the activity is stopped.
 * Weak maps keep a closed tab's web view or model from being held here.
 */
public final class GlobalState {
    public static final GlobalState INSTANCE = new GlobalState();
    /**
     * Main-looper handler for the delayed releases below.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Every tab web view created, until it is collected. */
    public static final Set tabs = Collections.newSetFromMap(new WeakHashMap());
    /** Each web view's media session; its params map a player id to the player's channel. */
    public static final Map sessions = new WeakHashMap();
    /** The mute choice the user made on a tab; a tab without one follows its site's setting. */
    public static final Map pinnedMute = new WeakHashMap();
    /** True from onStop to the next onStart. */
    public static boolean paused;
    /** The save posted by onStop to run once the paused players had a moment to stop. */
    public static UiTask pendingPause;

    private GlobalState() {
    }

    /** The key site settings are stored under for a page address, or null for none. */
    public static String domainOf(String url) {
        // A null address has no site key, which also makes isPinned fall back to not muted.
        if (url == null) {
            return null;
        }
        return UrlUtils.getOrigin(url);
    }

    /** Whether a player of the web view's page is playing. */
    public static boolean isPlaying(TabWebView webView) {
        if (webView == null) {
            return false;
        }
        // A missing session and a session with no players both count as not playing.
        SessionState session = (SessionState) sessions.get(webView);
        return session != null && !session.params.isEmpty();
    }

    /**
     * Whether the tab is muted: by the choice pinned on it from its audio icon, or, without one,
     * by its site's sound setting (2 for off).
     */
    public static boolean isPinned(TabModel tab) {
        // A pinned choice wins over the site setting, whether it is true or false.
        Boolean pinned = (Boolean) pinnedMute.get(tab);
        if (pinned != null) {
            return pinned.booleanValue();
        }
        String domain = domainOf(tab.getUrl());
        // The tab's private flag is passed, so private tabs read their own site preferences.
        return domain != null && SitePrefsStore.getPrefs(domain, tab.isPrivate).sound == 2;
    }

    public static boolean isMuted(TabModel tab) {
        return isPinned(tab);
    }

    /** Pins a mute choice on the tab and applies it to the players of its page. */
    public static void setPinned(TabModel tab, boolean muted) {
        // Keyed by the tab in a weak map, so the choice disappears with the tab.
        pinnedMute.put(tab, Boolean.valueOf(muted));
        TabWebView webView = tab.webView;
        // A live web view gets its players told; a tab without one only has its icons refreshed.
        if (webView != null) {
            applySitePrefs(webView);
        } else {
            refreshTab(tab.context, tab);
        }
    }

    /** Tells every player of the page whether to be muted, then refreshes the tab's icons. */
    public static void applySitePrefs(TabWebView webView) {
        TabModel tab = webView.getMyTabModel();
        SessionState session = (SessionState) sessions.get(webView);
        if (tab != null && session != null) {
            // Every player of the page receives the same command.
            String command = isMuted(tab) ? "mute" : "unmute";
            for (Object player : session.params.values()) {
                // Each post is caught separately, so one failing player does not stop the rest.
                try {
                    ((JsCallback) player).postMessage(command);
                } catch (RuntimeException e) {
                    // a player whose page is gone no longer answers
                }
            }
        }
        // The icons refresh even when there is no session or no tab.
        refresh(webView);
    }

    /** Brings the audio icons of the web view's tab up to date. */
    public static void refresh(TabWebView webView) {
        refreshTab(webView.getContext(), webView.getMyTabModel());
    }

    private static void refreshTab(Context context, TabModel tab) {
        // A context that is not MainActivity leaves nothing to refresh.
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        TabManager tabManager = activity != null ? activity.tabsManager : null;
        if (tabManager != null) {
            tabManager.refreshIfNeeded(tab);
        }
    }

    /**
     * Marks the session changed after its players were dropped, and posts a release for a moment
     * later unless one is already pending; players that report again before then keep it alive.
     */
    public static void persistState(TabWebView webView, SessionState session) {
        session.dirty = true;
        // source marks a pending release, so calls within the delay post only one; calls at 0, 200
        // and 500 ms give a single release at 1000 ms.
        if (session.source == null) {
            PendingTask release = new PendingTask(session, webView, (byte) 19);
            session.source = release;
            handler.postDelayed(release, 1000L);
        }
        refresh(webView);
    }

    /** Forgets the label of the page that is being left. */
    public static void clearState(TabWebView webView) {
        SessionState session = (SessionState) sessions.get(webView);
        if (session != null) {
            // Only the label goes; the players stay in the session.
            session.label = null;
        }
    }

    /** Drops a session that has no player left and refreshes the tab's icons. */
    public static void release(TabWebView webView) {
        SessionState session = (SessionState) sessions.get(webView);
        // A session that still has players or a pending release is kept; the icons refresh either
        // way.
        if (session != null && session.params.isEmpty() && session.source == null) {
            sessions.remove(webView);
        }
        refresh(webView);
    }
}
