/*
 * Receives text messages from the notification page script running in a TabWebView and answers
 * each through the JsCallback it arrived with. onPostMessage drops anything that is binary,
 * oversized, from an incognito tab or from a sender whose scheme, host and port differ from the
 * tab's page. It then parses the JSON and dispatches on its "t" field: "ask" resolves a permission
 * request, "show" rate-limits and hands the notification to a background BitmapLoadJob, "close"
 * cancels or flags a notification, and "hello" registers the callback as a state listener.
 * syncNotifications cancels notifications for the sites from StoreQuery 4, splices a fresh state
 * into the cached page script, re-adds it to each tab as a document-start script and pushes that
 * state to the registered listeners. lastState holds the last spliced state and is compared
 * against a freshly built one on each main-frame "hello".
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import com.oh.bro.activity.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles messages from the injected notification page script. Per-tab state is held in weak maps
 * and sets, so a discarded TabWebView drops out without explicit cleanup.
 */
public final class SiteNotificationsBridge implements PageMessageListener {
    /**
     * The single listener instance; all the state it works on is held in static fields.
     */
    public static final SiteNotificationsBridge INSTANCE = new SiteNotificationsBridge();
    /**
     * Tabs that syncNotifications re-injects the script into; it iterates a list copy of this set
     * rather than the set itself.
     */
    public static final Set<TabWebView> tabs = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Handle of the document-start script currently added to each tab; the old handle is removed
     * before a new one is stored, so a tab carries only one copy.
     */
    public static final WeakHashMap<TabWebView, ScriptHandle> tabSubscriptions = new WeakHashMap<>();
    /**
     * Reply callbacks registered by "hello", at most 32 per tab, which receive a "state" message
     * after each sync.
     */
    public static final WeakHashMap<TabWebView, List<JsCallback>> tabStateListeners = new WeakHashMap<>();
    /**
     * Dialog tokens of site permission prompts opened by "ask", collected in a HashSet per tab.
     */
    public static final WeakHashMap<TabWebView, Set<Object>> pendingRequests = new WeakHashMap<>();
    /**
     * Tabs that have already started a prompt; while a tab is in this set it fails the
     * recent-interaction test, so later asks get "default" instead of a second prompt.
     */
    public static final Set<TabWebView> askingTabs = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Asset text, cached after the first successful read; volatile so a value written on one
     * thread is seen by readers on others.
     */
    public static volatile String pageScript;
    /**
     * JSON text of the state most recently spliced into the page script.
     */
    public static String lastState;

    @Override
    public final void onPostMessage(WebView view, TypedString message, Uri sourceUri, boolean isMainFrame, JsCallback reply) {
        TabWebView tab;

        // Only text bodies of at most 524288 characters are handled; everything else is dropped
        // without any reply.
        if (message.isBinary) {
            return;
        }
        String body = message.getStringValue();
        if (body == null || body.length() > 524288) {
            return;
        }

        if (view instanceof TabWebView) {
            tab = (TabWebView) view;
        } else {
            tab = null;
        }
        // Messages from views that are not TabWebViews, or from incognito tabs, are ignored with
        // no reply.
        if (tab == null || tab.incognito) {
            return;
        }
        String origin = SitePermissionManager.getOrigin(tab.getUrl());
        // The sender must match the scheme and host of the tab's current top-level origin, and the
        // port of its URL (the origin leaves the port out).
        if (origin == null || (!ObjectUtils.areEqual(sourceUri.getScheme(), Uri.parse(origin).getScheme())) || (!ObjectUtils.areEqual(sourceUri.getHost(), Uri.parse(origin).getHost())) || effectivePort(sourceUri) != effectivePort(Uri.parse(tab.getUrl()))) {
            return;
        }

        JSONObject json;
        try {
            // Malformed JSON is dropped silently.
            json = new JSONObject(body);
        } catch (Exception e) {
            return;
        }

        // A missing "t" yields an empty string, which, like any unknown type, reaches the default
        // branch and is ignored.
        String type = json.optString("t");
        if (type == null) {
            return;
        }
        switch (type) {
            case "ask":
                // optInt gives 0 when "id" is absent; the id is echoed back so the page can match
                // the reply to its request.
                int askId = json.optInt("id");
                // A prompt may only be shown when a key event was recorded less than 5000 ms ago,
                // the tab is the visible current tab, and it has no prompt already started; a
                // lastKeyTime of 0 never qualifies.
                boolean isRecentInteraction = tab.lastKeyTime != 0L && SystemClock.elapsedRealtime() - tab.lastKeyTime < 5000 && isTabVisible(tab) && !askingTabs.contains(tab);
                // The branch is picked by the decision's ordinal: 0 answers from app-wide
                // notification state, 1 answers "denied", 2 may open a site prompt, and any other
                // value reaches Errors.noWhenBranchMatched.
                int sitePermission = decisionFor(tab, origin).ordinal();
                if (sitePermission != 0) {
                    if (sitePermission != 1) {
                        if (sitePermission != 2) {
                            Errors.noWhenBranchMatched();
                            return;
                        }
                        // Ordinal 2 answers "denied" when the NOTIFICATIONS setting is disabled
                        // and "default" without a recent interaction; only then does it open a
                        // prompt.
                        PermissionSetting setting = PermissionSetting.NOTIFICATIONS;
                        if (!setting.isEnabled()) {
                            sendPermissionResult(askId, reply, "denied");
                            return;
                        }
                        if (!isRecentInteraction) {
                            sendPermissionResult(askId, reply, "default");
                            return;
                        }
                        askingTabs.add(tab);
                        // A fresh token identifies this one prompt; it is stored in the tab's
                        // pending set and passed both to the two tasks and to
                        // requestSitePermissions.
                        Object dialogToken = new Object();
                        Set<Object> set = pendingRequests.get(tab);
                        if (set == null) {
                            set = new HashSet<>();
                            pendingRequests.put(tab, set);
                        }
                        set.add(dialogToken);
                        // The two tasks share tab, token, reply and id and differ only in their
                        // byte flag, 0 or 1.
                        GeoPermissionTask geoPermissionTask = new GeoPermissionTask(tab, dialogToken, reply, askId, (byte) 0);
                        GeoPermissionTask geoPermissionTask2 = new GeoPermissionTask(tab, dialogToken, reply, askId, (byte) 1);
                        SitePermissionManager.requestSitePermissions(tab, origin, BrowserUtils2.singletonSet(setting), dialogToken, geoPermissionTask, geoPermissionTask2);
                        return;
                    }
                    sendPermissionResult(askId, reply, "denied");
                    return;
                } else {
                    // Ordinal 0 answers immediately from SiteNotifications state; only when
                    // neither check decides and the interaction is recent is the Android
                    // permission requested, with ConsentCallback holding the reply and the id.
                    if (SiteNotifications.isSiteAllowed(origin)) {
                        sendPermissionResult(askId, reply, "denied");
                        return;
                    }
                    if (SiteNotifications.isNotificationsEnabled()) {
                        sendPermissionResult(askId, reply, "granted");
                        return;
                    }
                    if (!isRecentInteraction) {
                        sendPermissionResult(askId, reply, "default");
                        return;
                    }
                    askingTabs.add(tab);
                    requestPermission(tab, new ConsentCallback(reply, askId, (byte) 0));
                    return;
                }
            case "show":
                // A show needs an ALLOWED decision and a visible current tab; otherwise the page
                // gets an "error" reply with its id.
                if (decisionFor(tab, origin) != FilterDecision.ALLOWED || !isTabVisible(tab)) {
                    sendReply(json.optInt("id"), reply, "error");
                    return;
                } else {
                    Context showContext = SiteNotifications.appContext;
                    // Without an application context the show is dropped with no reply.
                    if (showContext == null) {
                        return;
                    }
                    int showId = json.optInt("id");
                    if (!SiteNotifications.isNotificationsEnabled() || SiteNotifications.isSiteAllowed(origin)) {
                        sendReply(showId, reply, "error");
                        return;
                    }
                    // At most 10 notifications per origin within 10 seconds
                    long now = SystemClock.elapsedRealtime();
                    HashMap<String, ArrayDeque<Long>> cache = SiteNotifications.channelCache;
                    ArrayDeque<Long> perSiteQueue = cache.get(origin);
                    boolean alreadyShown = false;
                    if (perSiteQueue == null) {
                        perSiteQueue = new ArrayDeque<>();
                        cache.put(origin, perSiteQueue);
                    }
                    ArrayDeque<Long> queue = perSiteQueue;
                    // Timestamps older than 10000 ms are dropped from the front first. Example:
                    // queue [1000, 5000, 12000] at now 12500 loses 1000 (11500 ms old), keeps two
                    // entries, so the show is accepted and 12500 is appended.
                    while (!queue.isEmpty() && now - queue.getFirst() > 10000) {
                        queue.removeFirst();
                    }
                    // A rejected show adds no timestamp, so only accepted shows count toward the
                    // limit.
                    if (queue.size() >= 10) {
                        sendReply(showId, reply, "error");
                        return;
                    }
                    queue.addLast(now);
                    if (cache.size() > 200) {
                        Iterator iterator = cache.entrySet().iterator();
                        while (iterator.hasNext()) {
                            if (((ArrayDeque) ((Map.Entry) iterator.next()).getValue()).isEmpty()) {
                                iterator.remove();
                            }
                        }
                    }
                    String showTitle = json.optString("title");
                    String title = StringSearch.truncate(512, showTitle);
                    String showBody = json.optString("body");
                    String bodyText = StringSearch.truncate(4096, showBody);
                    String showTag = json.optString("tag");
                    String tag = StringSearch.truncate(128, showTag);
                    String notificationKey = tag.length() > 0 ? "t|" + origin + "|" + tag : ("n|" + SiteNotifications.sessionToken + "|" + SiteNotifications.nextId++ + "|" + origin);
                    if (SiteNotifications.activeNotifications.containsKey(notificationKey)) {
                        alreadyShown = true;
                    }
                    boolean renotify = json.optBoolean("renotify");
                    boolean silent = json.optBoolean("silent");
                    // optLong gives 0 for a missing "ts", so missing, zero or negative times fall
                    // back to the current wall-clock time.
                    Long optLong = json.optLong("ts");
                    if (optLong <= 0) {
                        optLong = null;
                    }
                    long timestamp = optLong != null ? optLong.longValue() : System.currentTimeMillis();
                    String iconData = json.optString("iconData");
                    if (iconData.length() < 1 || iconData.length() >= 409601) {
                        iconData = null;
                    }
                    String iconUrl = json.optString("icon");
                    if (!StringExtensionsKt.startsWith(iconUrl, "https://", false)) {
                        iconUrl = null;
                    }
                    String targetTabId = tab.getMyTabModel().getId();
                    // The token is registered in pendingNotifications before the job starts, so a
                    // "close" that arrives while the icon is still loading can find it by id and
                    // reply.
                    IndexedHolder showToken = new IndexedHolder(reply, showId);
                    SiteNotifications.pendingNotifications.add(showToken);
                    // Everything the notification needs is passed to the background job; this
                    // branch sends no reply of its own on success.
                    AnalyticsLogger.launch(TabServices.scope, CoroutineDispatchers.background, new BitmapLoadJob(showContext, iconData, iconUrl, origin, showToken, tab, reply, showId, notificationKey, title, bodyText, timestamp, alreadyShown, renotify, silent, targetTabId, null), 2);
                    return;
                }
            case "close":
                // Matching requires both the id and the identical reply callback, so a close from
                // one page never matches another page's notification with the same id.
                int closeId = json.optInt("id");
                Collection<SiteNotificationEntry> values = SiteNotifications.activeNotifications.values();
                Iterator<SiteNotificationEntry> iterator2 = values.iterator();
                SiteNotificationEntry activeMatch = null;
                while (iterator2.hasNext()) {
                    SiteNotificationEntry next = iterator2.next();
                    SiteNotificationEntry candidate = next;
                    if (candidate.id == closeId && candidate.callback == reply) {
                        activeMatch = next;
                        break;
                    }
                }
                SiteNotificationEntry activeCandidate = activeMatch;
                Context closeContext = SiteNotifications.appContext;
                if (activeCandidate != null && closeContext != null) {
                    // Cancelling an active notification returns without sending a "closed" reply.
                    SiteNotifications.cancelNotification(closeContext, activeCandidate);
                    return;
                }
                // Not shown yet: mark the pending request so it is dropped once loaded
                List<IndexedHolder> pendingList = SiteNotifications.pendingNotifications;
                int index = 0;
                int count = pendingList.size();
                IndexedHolder pendingMatch;
                while (true) {
                    if (index >= count) {
                        pendingMatch = null;
                        break;
                    }
                    IndexedHolder candidate2 = pendingList.get(index);
                    index++;
                    if (candidate2.index == closeId && candidate2.callback == reply) {
                        pendingMatch = candidate2;
                        break;
                    }
                }
                IndexedHolder pendingCandidate = pendingMatch;
                if (pendingCandidate != null) {
                    // "closed" is replied below whether or not a pending match was found.
                    pendingCandidate.pending = true;
                }
                sendReply(closeId, reply, "closed");
                return;
            case "hello":
                // Only a main-frame hello can trigger a sync, and only when the freshly built
                // state differs from the one last spliced, for example after a site was denied
                // since the script was built.
                if (isMainFrame && !ObjectUtils.areEqual(buildState().toString(), lastState)) {
                    syncNotifications();
                }
                List<JsCallback> listenerList = tabStateListeners.get(tab);
                if (listenerList == null) {
                    listenerList = new ArrayList<>();
                    tabStateListeners.put(tab, listenerList);
                }
                List<JsCallback> finalList = listenerList;
                // A callback already in the list, compared by identity, is not added twice.
                if (!finalList.isEmpty()) {
                    Iterator<JsCallback> iterator3 = finalList.iterator();
                    while (iterator3.hasNext()) {
                        if (iterator3.next() == reply) {
                            return;
                        }
                    }
                }
                // At 32 listeners the oldest, at index 0, is evicted to make room.
                if (finalList.size() >= 32) {
                    finalList.remove(0);
                }
                finalList.add(reply);
                return;

            default:
                return;
        }
    }

    /**
     * The runtime POST_NOTIFICATIONS request is made only on API 33 or later with a MainActivity
     * context that is not finishing; in every other case, including a RuntimeException from
     * launching, the callback gets FALSE synchronously.
     */
    public static void requestPermission(TabWebView tab, ResultListener callback) {
        Context context = tab.getContext();
        MainActivity activity;
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        } else {
            activity = null;
        }
        if (activity != null && Build.VERSION.SDK_INT >= 33 && !activity.isFinishing()) {
            try {
                activity.launchForResult(new ResultContract((byte) 4), "android.permission.POST_NOTIFICATIONS", new PermissionResultCallback(callback));
                return;
            } catch (RuntimeException e) {
                callback.onResult(Boolean.FALSE);
                return;
            }
        }
        callback.onResult(Boolean.FALSE);
    }

    /**
     * True only when the tab is not hidden and its MainActivity's tab manager reports the tab's
     * model as the current tab.
     */
    public static boolean isTabVisible(TabWebView tab) {
        if (!tab.hidden) {
            Context context = tab.getContext();
            MainActivity activity;
            if (context instanceof MainActivity) {
                activity = (MainActivity) context;
            } else {
                activity = null;
            }
            if (activity != null) {
                TabManager tabManager = activity.tabsManager;
                if (tabManager != null && tabManager.isCurrentTab(tab.getMyTabModel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts {"t":"perm","id":id,"p":result}; any Throwable from building or posting is swallowed
     * so a failed reply never reaches the caller.
     */
    public static final void sendPermissionResult(int id, JsCallback reply, String result) {
        try {
            reply.postMessage(new JSONObject().put("t", "perm").put("id", id).put("p", result).toString());
        } catch (Throwable th) {
        }
    }

    public static final void syncNotifications() {
        try {
            Coroutines.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new StoreQuery((byte) 3));
            Iterable<String> deniedSites = (Iterable<String>) Coroutines.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new StoreQuery((byte) 4));
            for (String site : deniedSites) {
                Context context = SiteNotifications.appContext;
                if (context != null) {
                    // Matches are collected first and cancelled afterwards, so cancelNotification
                    // never runs while the values view is being iterated.
                    ArrayList<SiteNotificationEntry> matches = new ArrayList<>();
                    for (SiteNotificationEntry record : (Collection<SiteNotificationEntry>) SiteNotifications.activeNotifications.values()) {
                        if (record.origin.equals(site)) {
                            matches.add(record);
                        }
                    }
                    for (SiteNotificationEntry record : matches) {
                        SiteNotifications.cancelNotification(context, record);
                    }
                }
            }
            // Re-inject the page script with the current state into every tab
            for (TabWebView tab : (List<TabWebView>) CollectionUtils.toList(tabs)) {
                String script = buildPageScript(tab.getContext());
                if (script == null) {
                    // If the script cannot be built (asset unreadable or markers absent), no
                    // remaining tab is updated.
                    break;
                }
                ScriptHandle previous = tabSubscriptions.remove(tab);
                if (previous != null) {
                    previous.remove();
                }
                // The "*" rule set applies the script to pages of every origin.
                tabSubscriptions.put(tab, BoundaryCompat.addDocumentStartScript(tab, script, Collections.singleton("*")));
                // buildPageScript has just set lastState, so listeners receive the same state that
                // was spliced into the script, with "t":"state" added.
                String state = lastState;
                if (state != null) {
                    String stateMessage = new JSONObject(state).put("t", "state").toString();
                    List<JsCallback> listeners = tabStateListeners.get(tab);
                    if (listeners != null) {
                        for (JsCallback listener : listeners) {
                            try {
                                listener.postMessage(stateMessage);
                            } catch (Throwable th) {
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally; any failure, including a JSONException, leaves
            // the method unchecked.
            throw sneakyThrow(t);
        }
    }

    /**
     * Posts {"t":type,"id":id}; failures are swallowed like in sendPermissionResult.
     */
    public static void sendReply(int id, JsCallback reply, String type) {
        try {
            reply.postMessage(new JSONObject().put("t", type).put("id", id).toString());
        } catch (Throwable th) {
        }
    }

    public static String buildPageScript(Context context) {
        String script = pageScript;
        if (script == null) {
            try {
                InputStream stream = context.getAssets().open("site_notifications/notifications.js");
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, java.nio.charset.StandardCharsets.UTF_8), 8192);
                try {
                    script = kotlin.io.TextStreamsKt.readText(reader);
                } catch (Throwable t) {
                    // On a read failure the reader is closed with the failure attached as
                    // suppressed and the failure is rethrown, so pageScript stays null.
                    BrowserUtils2.closeWithSuppressed(reader, t);
                    throw t;
                }
                reader.close();
                pageScript = script;
            } catch (Exception e) {
                // Any failure is logged and null is returned; with nothing cached, the next call
                // tries the asset again.
                Log.w("SiteNotifications", "page script missing", e);
                return null;
            }
        }
        int stateStart = StringSearch.indexOf(script, "/*STATE*/", 0, false, 6);
        int stateEnd = StringSearch.indexOf(script, "/*END*/", 0, false, 6);
        // When a marker is missing or END comes before STATE, null is returned and lastState is
        // left unchanged.
        if (stateStart >= 0 && stateEnd >= stateStart) {
            String state = buildState().toString();
            lastState = state;
            // Skip past the 9-character "/*STATE*/" marker
            stateStart += 9;
            return StringConcat.concat(script.substring(0, stateStart), state, script.substring(stateEnd));
        }
        return null;
    }

    /**
     * Builds {"g":[...],"d":[...],"ask":bool}. Each StoreQuery 3 site goes to "d" when
     * isSiteAllowed is true, otherwise to "g" only while notifications are enabled, so with them
     * disabled it appears in neither; every StoreQuery 4 site goes to "d".
     */
    public static JSONObject buildState() {
        try {
            List<String> allowedSites = (List<String>) Coroutines.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new StoreQuery((byte) 3));
            List<String> deniedSites = (List<String>) Coroutines.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new StoreQuery((byte) 4));
            boolean enabled = SiteNotifications.isNotificationsEnabled();
            JSONArray granted = new JSONArray();
            JSONArray denied = new JSONArray();
            for (String site : allowedSites) {
                if (SiteNotifications.isSiteAllowed(site)) {
                    denied.put(site);
                    continue;
                }
                if (enabled) {
                    granted.put(site);
                }
            }
            for (String site : deniedSites) {
                denied.put(site);
            }
            return new JSONObject().put("g", granted).put("d", denied).put("ask", PermissionSetting.NOTIFICATIONS.isEnabled());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The tab's notification decision for origin: allowed (also when allowed once), blocked, or
     * still to ask.
     */
    public static FilterDecision decisionFor(TabWebView tab, String origin) {
        // ALLOWED_ONCE counts as ALLOWED, and every state other than the three listed maps to ASK.
        switch (SitePermissionManager.getPermissionState(tab, origin, PermissionSetting.NOTIFICATIONS)) {
            case ALLOWED:
            case ALLOWED_ONCE:
                return FilterDecision.ALLOWED;
            case BLOCKED:
                return FilterDecision.BLOCKED;
            default:
                return FilterDecision.ASK;
        }
    }

    // The uri's port, with an omitted port taken as the scheme's default for http and https
    private static int effectivePort(Uri uri) {
        int port = uri.getPort();
        if (port == -1 && "http".equalsIgnoreCase(uri.getScheme())) {
            return 80;
        }
        if (port == -1 && "https".equalsIgnoreCase(uri.getScheme())) {
            return 443;
        }
        return port;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers use it in a throw statement, so T is inferred as an unchecked type and they need
        // no throws clause.
        throw (T) thrown;
    }

}
