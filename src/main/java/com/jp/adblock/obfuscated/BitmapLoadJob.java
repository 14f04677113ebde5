/*
 * Runs as the body of a coroutine. It loads the notification icon on the dispatcher it is called
 * on, then moves to the main dispatcher to build the notification from the fields captured at
 * construction and show it.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

/**
 * Shows one site notification asked for by a page: loads its icon on the background dispatcher
 * it is launched on, then shows it on the main thread through SiteNotificationCoroutine.
 */
public final class BitmapLoadJob implements Function2 {
    public final Context context;
    public final String iconData;
    public final String iconUrl;
    public final String origin;
    /** The pending entry; its flag is set when the page closed the notification before it showed. */
    public final IndexedHolder token;
    public final TabWebView tab;
    public final JsCallback reply;
    public final int id;
    public final String key;
    public final String title;
    public final String body;
    public final long timestamp;
    public final boolean alreadyShown;
    public final boolean renotify;
    public final boolean silent;
    public final String tabId;

    /**
     * The continuation argument is not kept; invoke uses the one it is called with.
     */
    public BitmapLoadJob(Context context, String iconData, String iconUrl, String origin, IndexedHolder token, TabWebView tab, JsCallback reply, int id, String key, String title, String body, long timestamp, boolean alreadyShown, boolean renotify, boolean silent, String tabId, Continuation continuation) {
        this.context = context;
        this.iconData = iconData;
        this.iconUrl = iconUrl;
        this.origin = origin;
        this.token = token;
        this.tab = tab;
        this.reply = reply;
        this.id = id;
        this.key = key;
        this.title = title;
        this.body = body;
        this.timestamp = timestamp;
        this.alreadyShown = alreadyShown;
        this.renotify = renotify;
        this.silent = silent;
        this.tabId = tabId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Stays null unless the load succeeds. Any Exception is caught below, but an Error still
        // propagates.
        Bitmap icon = null;
        try {
            icon = SiteNotifications.loadNotificationIcon(context, iconData, iconUrl, origin);
        } catch (Exception e) {
            // A failed icon load still shows the notification, without an icon.
        }
        // An update of a shown notification alerts again only when the page asked to renotify.
        SiteNotificationCoroutine show = new SiteNotificationCoroutine(token, tab, origin, reply, id, context, key, title,
                body, icon, timestamp, alreadyShown, renotify, silent, tabId, null);
        // The main-thread part receives this invocation's continuation, and whatever it returns
        // becomes this job's result.
        return AnalyticsLogger.withContext(Dispatchers.getMain(), show, (Continuation) continuation);
    }
}
