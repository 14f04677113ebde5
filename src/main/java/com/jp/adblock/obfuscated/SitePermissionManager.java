/*
 * Decides whether a page in a browser tab may use device capabilities such as the camera and
 * microphone, and runs the prompts that ask the user. requestSitePermissions turns each requested
 * setting into a decision from saved site settings and the tab's session record, denies at once
 * when any setting is blocked, and otherwise queues the request. processQueue takes queued
 * requests one at a time while requestState is IDLE: it answers them directly, shows an in-app
 * prompt (state PROMPT) or asks Android for runtime permissions (state ANDROID). answerPrompt and
 * dismissPrompt set the state back to IDLE and restart the queue. All of this shared state is held
 * in static fields with no locking.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.TextDirectionHeuristics;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import np.NPFog;

/**
 * Holds only static members, so every tab and activity shares one queue, one prompt slot and one
 * request state.
 */
public abstract class SitePermissionManager {

    /**
     * Session choices per tab; the map holds tabs weakly, so a record goes away once its tab is no
     * longer strongly reachable.
     */
    public static final WeakHashMap<TabWebView, SitePermissionRecord> tabStates = new WeakHashMap<>();
    /**
     * Requests waiting their turn. New requests go to the back, processQueue takes from the front,
     * and answerPrompt puts answered requests back at the front so they are settled before
     * anything newer.
     */
    public static final RecentLoadTimes pendingRequests = new RecentLoadTimes();
    /**
     * Gate for processQueue: the next request starts only while this is IDLE. PROMPT means a sheet
     * is on screen and ANDROID means a system permission dialog is pending.
     */
    public static RequestStatus requestState;
    /**
     * The sheet currently on screen, or null. answerPrompt compares it by identity so that a
     * second answer to the same sheet is ignored.
     */
    public static PendingPrompt pendingPrompt;
    /**
     * Requests tied to the current Android permission dialog; requestPermission sets it to an
     * empty list because it asks for no queued request.
     */
    public static List<PermissionRequest2> activePermissions;
    /**
     * Keys of the form "blocked|origin|NAME" for blocked notices already shown; nothing here
     * removes entries, so each origin and permission pair is announced at most once while this set
     * lives.
     */
    public static final HashSet<String> notifiedBlocks;
    /**
     * A new identity object is stored here for each Android permission request and is also handed
     * to that request's result callback.
     */
    public static Object requestToken;

    static {
        // Starts IDLE so that the first queued request can run.
        requestState = RequestStatus.IDLE;
        activePermissions = EmptyList.INSTANCE;
        notifiedBlocks = new HashSet<>();
    }

    /**
     * Entry point for a page asking for permissions. requestingUrl is the frame that asks and may
     * be null, empty or "null", meaning the page itself. The request ends in one of three ways:
     * the deny callback runs at once, a blocked notice may be shown after a denial, or the request
     * is queued for processQueue.
     */
    public static void requestSitePermissions(TabWebView tabWebView, String requestingUrl, Set<PermissionSetting> set, Object payload, Function0 grantCallback, Function0 denyCallback) {
        String url = tabWebView.getUrl();
        String origin = getOrigin(url);
        Context context = tabWebView.getContext();
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        // No request object exists yet at this point, so the deny callback is invoked directly. A
        // page that is not http or https has no origin and ends up here.
        if (origin == null || mainActivity == null || mainActivity.isFinishing() || mainActivity.isDestroyed() || set.isEmpty()) {
            denyCallback.invoke();
            return;
        }
        SitePermissionRecord record = getOrCreateRecord(tabWebView);
        // A record belongs to one origin, so after the tab moves to another origin all earlier
        // session choices are wiped before the new request is recorded.
        if (!ObjectUtils.areEqual(record.origin, origin)) {
            resetSiteState(record, origin);
        }
        // requested keeps every setting the current origin has asked for in this tab, across
        // calls.
        kotlin.collections.CollectionsKt.addAll(record.requested, set);
        String pageDomain;
        // pageDomain is the page's registrable domain, else its host, and null when the URL is
        // null or fails to parse.
        if (url != null) {
            ParsedUrl parsedPage = null;
            try {
                UrlBuilder urlBuilder = new UrlBuilder((byte) 0);
                urlBuilder.parse(null, url);
                parsedPage = urlBuilder.build();
            } catch (IllegalArgumentException ignored) {
            }
            if (parsedPage != null) {
                pageDomain = parsedPage.registrableDomain();
                if (pageDomain == null) {
                    pageDomain = parsedPage.host;
                }
            } else {
                pageDomain = null;
            }
        } else {
            pageDomain = null;
        }
        String requestingOrigin = requestingUrl;
        // An empty string and the literal "null" both mean the page itself is asking, not a
        // separate frame.
        if (requestingUrl == null || requestingUrl.length() <= 0 || requestingUrl.equals("null")) {
            requestingOrigin = null;
        }
        if (requestingOrigin != null) {
            String normalized = StringUtils.removeSuffix(requestingOrigin, "/").concat("/");
            ParsedUrl parsedRequesting = null;
            try {
                UrlBuilder urlBuilder2 = new UrlBuilder((byte) 0);
                urlBuilder2.parse(null, normalized);
                parsedRequesting = urlBuilder2.build();
            } catch (IllegalArgumentException ignored) {
            }
            String requestingDomain;
            if (parsedRequesting == null) {
                requestingDomain = null;
            } else {
                requestingDomain = parsedRequesting.registrableDomain();
                if (requestingDomain == null) {
                    requestingDomain = parsedRequesting.host;
                }
            }
            // When parsing fails or yields no domain, the raw requestingUrl is kept as
            // requestingOrigin.
            if (requestingDomain != null) {
                requestingOrigin = requestingDomain;
            }
            // A frame from the page's own domain is not treated as a third party
            if (requestingOrigin.equalsIgnoreCase(pageDomain)) {
                requestingOrigin = null;
            }
        }
        String requestingHost;
        if (requestingOrigin != null) {
            // The host keeps the full name from the URL, while requestingOrigin may have been cut
            // down to the registrable domain; the domain is used when Uri finds no host.
            requestingHost = requestingUrl != null ? Uri.parse(requestingUrl).getHost() : null;
            if (requestingHost == null) {
                requestingHost = requestingOrigin;
            }
        } else {
            requestingHost = null;
        }
        PermissionRequest2 request = new PermissionRequest2(tabWebView, origin, requestingOrigin, requestingHost, set, payload, grantCallback, denyCallback);
        // A tab that is not on screen cannot show a prompt, so its request is denied rather than
        // queued.
        if (!isTabVisible(mainActivity, tabWebView)) {
            request.deny();
            return;
        }
        if (request.called) {
            return;
        }
        Iterable<PermissionSetting> iterable = set;
        // Sizes the map from the set size with a floor of 16; a request for two settings gets
        // capacity 16.
        int capacity = MapFactory.mapCapacity(CollectionUtils4.sizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        // A LinkedHashMap keeps decisions in the set's iteration order.
        LinkedHashMap decisions = new LinkedHashMap(capacity);
        Iterator<PermissionSetting> it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            decisions.put(next, resolveState(request, (PermissionSetting) next));
        }
        LinkedHashMap blockedDecisions = new LinkedHashMap();
        Iterator it2 = decisions.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            if (entry.getValue() == PermissionDecision.BLOCKED) {
                blockedDecisions.put(entry.getKey(), entry.getValue());
            }
        }
        Set<PermissionSetting> blocked = blockedDecisions.keySet();
        // One blocked setting denies the whole request, including any settings that would have
        // been allowed.
        if (!blocked.isEmpty()) {
            request.deny();
            // For a frame request, the loop returns as soon as the blocked settings run out,
            // unless one of them is blocked for the page origin itself. A block that comes only
            // from the frame's session key therefore stays silent.
            if (requestingOrigin != null) {
                if (blocked.isEmpty()) {
                    return;
                }
                Iterator<PermissionSetting> it3 = blocked.iterator();
                do {
                    if (!it3.hasNext()) {
                        return;
                    }
                } while (getPermissionState(tabWebView, origin, it3.next()) != PermissionDecision.BLOCKED);
            }
            Context context2 = tabWebView.getContext();
            MainActivity activity = context2 instanceof MainActivity ? (MainActivity) context2 : null;
            if (activity == null) {
                return;
            }
            // Each blocked permission is announced only once per origin
            ArrayList newlyBlocked = new ArrayList();
            for (Object setting : blocked) {
                if (notifiedBlocks.add("blocked|" + origin + "|" + ((PermissionSetting) setting).name())) {
                    newlyBlocked.add(setting);
                }
            }
            // No notice when nothing new was blocked, when the tab is not visible, or when the tab
            // is already covered by a snackbar.
            if (newlyBlocked.isEmpty() || !CommonUtils.isTabVisible(activity, tabWebView) || CommonUtils.isCoveredBySnack(activity, tabWebView)) {
                return;
            }
            ViewGroup snackbarContainer = CommonUtils.getSnackContainer(activity, tabWebView);
            // The notice lists the blocked settings in PermissionSetting.entries order, joined by
            // joinPermissionNames.
            Object[] formatArgs = {joinPermissionNames(activity, newlyBlocked)};
            ActivityUtils.showSnackbar(snackbarContainer, activity.getString(NPFog.d(2139269387), formatArgs), R.drawable.ic_outline_settings_24, activity.getString(NPFog.d(2139270749)), new BlockedSiteAction(tabWebView, activity, origin), null, true);
            return;
        }
        LinkedHashMap askDecisions = new LinkedHashMap();
        for (Object entryObject : decisions.entrySet()) {
            Map.Entry entry2 = (Map.Entry) entryObject;
            if (entry2.getValue() == PermissionDecision.ASK) {
                askDecisions.put(entry2.getKey(), entry2.getValue());
            }
        }
        Set<PermissionSetting> askKeys = askDecisions.keySet();
        // The prompt for a frame offers no permanent allow, so a frame asking for any setting that
        // is not oneTimeOnly is denied without a prompt.
        if (requestingOrigin != null && (askKeys == null || !askKeys.isEmpty())) {
            Iterator<PermissionSetting> it4 = askKeys.iterator();
            while (it4.hasNext()) {
                if (!it4.next().oneTimeOnly) {
                    request.deny();
                    return;
                }
            }
        }
        // A setting dismissed earlier with remember, as recorded by dismissPrompt, makes this
        // request fail without asking again.
        if (!askKeys.isEmpty() && isAlreadyDecided(request, askKeys)) {
            request.deny();
            return;
        }
        // Queued even when another request is running; processQueue returns at once unless the
        // state is IDLE.
        pendingRequests.addLast(request);
        processQueue();
    }

    /**
     * Binds the record to the new origin and empties all six of its sets, so no choice carries
     * over to another site.
     */
    public static void resetSiteState(SitePermissionRecord sitePermissionRecord, String origin) {
        sitePermissionRecord.origin = origin;
        sitePermissionRecord.onceAllowed.clear();
        sitePermissionRecord.requested.clear();
        sitePermissionRecord.granted.clear();
        sitePermissionRecord.persistent.clear();
        sitePermissionRecord.onceKeys.clear();
        sitePermissionRecord.blockedKeys.clear();
    }

    /**
     * Creates the record on first use; later calls for the same tab return that same object.
     */
    public static SitePermissionRecord getOrCreateRecord(TabWebView tabWebView) {
        WeakHashMap<TabWebView, SitePermissionRecord> states = tabStates;
        SitePermissionRecord record = states.get(tabWebView);
        if (record == null) {
            record = new SitePermissionRecord();
            states.put(tabWebView, record);
        }
        return record;
    }

    /**
     * In overview mode being attached to a window is enough; otherwise the tab must be the focused
     * one and the tab switcher must not be VISIBLE (visibility 0). In both cases a locked app lock
     * makes the tab count as hidden.
     */
    public static boolean isTabVisible(MainActivity mainActivity, TabWebView tabWebView) {
        boolean attachedToWindow;
        if (tabWebView.inOverviewMode) {
            attachedToWindow = tabWebView.isAttachedToWindow();
        } else {
            TabManager tabManager = mainActivity.tabsManager;
            attachedToWindow = tabManager != null && tabManager.mainLayout.getCurrentFocusedTab() == tabWebView && tabManager.tabSwitcherContainer.getVisibility() != 0;
        }
        return attachedToWindow && !mainActivity.appLock.isLocked();
    }

    /**
     * Drains the queue one request at a time while the state is IDLE. Each request is checked
     * again and its decisions are worked out again, because the tab may have navigated, detached
     * or been hidden since it was queued, and a prompt answer may have changed the saved state.
     * The loop returns once the queue is empty or the state is no longer IDLE after a prompt or
     * Android dialog is started.
     */
    public static void processQueue() {
        queue:
        while (true) {
            if (requestState == RequestStatus.IDLE && !pendingRequests.isEmpty()) {
                PermissionRequest2 request = (PermissionRequest2) pendingRequests.removeFirst();
                TabWebView tabWebView = request.webView;
                String origin = request.origin;
                Context context = tabWebView.getContext();
                MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                // The origin check catches a navigation between queueing and now; such a request
                // is denied and the loop goes on.
                if (request.called || mainActivity == null || !ObjectUtils.areEqual(getOrigin(tabWebView.getUrl()), origin) || !tabWebView.isAttachedToWindow() || !isTabVisible(mainActivity, tabWebView)) {
                    request.deny();
                } else {
                    Iterable requested = request.permissions;
                    int capacity = MapFactory.mapCapacity(CollectionUtils4.sizeOrDefault(requested, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap decisions = new LinkedHashMap(capacity);
                    for (Object setting : requested) {
                        decisions.put(setting, resolveState(request, (PermissionSetting) setting));
                    }
                    Collection values = decisions.values();
                    // Any BLOCKED decision denies the request and moves on to the next one in the
                    // queue.
                    if (values == null || !values.isEmpty()) {
                        Iterator it = values.iterator();
                        while (it.hasNext()) {
                            if (((PermissionDecision) it.next()) == PermissionDecision.BLOCKED) {
                                request.deny();
                                continue queue;
                            }
                        }
                    }
                    LinkedHashMap askDecisions = new LinkedHashMap();
                    for (Object entryObject : decisions.entrySet()) {
                        Map.Entry entry = (Map.Entry) entryObject;
                        if (entry.getValue() == PermissionDecision.ASK) {
                            askDecisions.put(entry.getKey(), entry.getValue());
                        }
                    }
                    Set<PermissionSetting> askKeys = askDecisions.keySet();
                    if (!askKeys.isEmpty()) {
                        if (!isAlreadyDecided(request, askKeys)) {
                            // Queued requests covered by this prompt are answered together with it
                            ArrayList merged = new ArrayList();
                            for (Object queued : pendingRequests) {
                                PermissionRequest2 other = (PermissionRequest2) queued;
                                // A queued request merges when it comes from the same tab, origin
                                // and requesting frame and asks for nothing outside askKeys. For
                                // example, a queued camera-only request joins a camera plus
                                // microphone prompt.
                                if (other.webView == tabWebView && other.origin.equals(origin) && ObjectUtils.areEqual(other.requestingOrigin, request.requestingOrigin) && askKeys.containsAll(other.permissions)) {
                                    merged.add(queued);
                                }
                            }
                            pendingRequests.removeAll(merged);
                            // The request being processed comes first, followed by the merged
                            // requests in queue order.
                            ArrayList combined = CollectionUtils2.plus(ListUtils.listOf(request), merged);
                            ArrayList promptRequests = new ArrayList(combined);
                            // showPrompt has set the state to PROMPT, so the next pass would stop
                            // anyway; a false result ends the loop here.
                            if (!showPrompt(mainActivity, (PermissionRequest2) CollectionUtils2.first(promptRequests), askKeys, promptRequests)) {
                                return;
                            }
                        } else {
                            request.deny();
                        }
                    } else {
                        List sameRequests = ListUtils.listOf(request);
                        ArrayList allSettings = new ArrayList();
                        Iterator it2 = sameRequests.iterator();
                        while (it2.hasNext()) {
                            kotlin.collections.CollectionsKt.addAll(allSettings, ((PermissionRequest2) it2.next()).permissions);
                        }
                        ArrayList missing = new ArrayList();
                        for (Object setting : CollectionUtils2.distinct(allSettings)) {
                            if (!((PermissionSetting) setting).isGranted(mainActivity)) {
                                missing.add(setting);
                            }
                        }
                        // All runtime grants are already held, so the request is granted without
                        // any dialog and the loop continues.
                        if (missing.isEmpty()) {
                            Iterator it3 = sameRequests.iterator();
                            while (it3.hasNext()) {
                                ((PermissionRequest2) it3.next()).grant();
                            }
                        } else {
                            // The token, the requests and the ANDROID state are set before the
                            // dialog opens; the ANDROID state stops this loop until the queue is
                            // restarted.
                            Object token = new Object();
                            requestToken = token;
                            activePermissions = sameRequests;
                            requestState = RequestStatus.ANDROID;
                            int capacity2 = MapFactory.mapCapacity(CollectionUtils4.sizeOrDefault(missing, 10));
                            if (capacity2 < 16) {
                                capacity2 = 16;
                            }
                            // Records wasAsked for each missing setting before the dialog opens,
                            // and passes the map to the result callback.
                            LinkedHashMap askedBefore = new LinkedHashMap(capacity2);
                            for (Object setting : missing) {
                                askedBefore.put(setting, Boolean.valueOf(wasAsked(mainActivity, (PermissionSetting) setting)));
                            }
                            ArrayList androidPermissions = new ArrayList();
                            // Flattens every missing setting's Android permission strings into one
                            // array, so one system dialog covers them all.
                            for (Object setting : missing) {
                                String[] permissions = ((PermissionSetting) setting).permissions;
                                List<String> permissionList = Arrays.asList(permissions);
                                kotlin.collections.CollectionsKt.addAll(androidPermissions, permissionList);
                            }
                            mainActivity.requestPermissions((String[]) androidPermissions.toArray(new String[0]), new DispatchingAction(token, missing, sameRequests, mainActivity, askedBefore, (byte) 3));
                        }
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Builds the bottom sheet, fills in badges and message text, and routes each button through
     * BackupConfirmListener with a decision object. pendingPrompt and the PROMPT state are set
     * just before the sheet is shown, so the queue stops behind it.
     */
    private static boolean showPrompt(MainActivity mainActivity, PermissionRequest2 request, Set<PermissionSetting> set, ArrayList promptRequests) {
        TabWebView tabWebView = request.webView;
        String origin = request.origin;
        boolean incognito = tabWebView.incognito;
        View promptView = mainActivity.getLayoutInflater().inflate(R.layout.site_permission_prompt, (ViewGroup) null);
        DialogLayout sheet = new DialogLayout(Objects.requireNonNull(promptView));
        // 350dp wide, height -2 (WRAP_CONTENT), offset 5dp from its anchor, sliding in from and
        // out to the bottom.
        sheet.dialogWidth = DimensionUtils.dpToPx(350.0f);
        sheet.dialogHeight = -2;
        sheet.setAnchor(DimensionUtils.dpToPx(5.0f), DimensionUtils.dpToPx(5.0f), DimensionUtils.dpToPx(5.0f));
        sheet.showAnimRes = R.anim.show_slide_from_bottom;
        sheet.hideAnimRes = R.anim.hide_slide_to_bottom;
        String requestingOrigin = request.requestingOrigin;
        PendingPrompt prompt = new PendingPrompt(sheet, tabWebView, requestingOrigin, set, promptRequests);
        ViewGroup badges = (LinearLayout) promptView.findViewById(NPFog.d(2140908031));
        ArrayList shownSettings = new ArrayList();
        // Badges follow PermissionSetting.entries order rather than the order of the set, so the
        // same settings always appear in the same order.
        Iterator entryIterator = PermissionSetting.entries.iterator();
        while (entryIterator.hasNext()) {
            Object entry = entryIterator.next();
            if (set.contains((PermissionSetting) entry)) {
                shownSettings.add(entry);
            }
        }
        // Badges overlap each other slightly
        int index = 0;
        for (Object shown : shownSettings) {
            int nextIndex = index + 1;
            // index can only be negative after an int overflow.
            if (index < 0) {
                CollectionUtils3.throwIndexOverflow();
                throw null;
            }
            PermissionSetting permissionSetting = (PermissionSetting) shown;
            ImageView imageView = new ImageView(mainActivity);
            imageView.setImageResource(permissionSetting.iconRes);
            imageView.setBackgroundResource(R.drawable.bg_permission_badge);
            int padding = DimensionUtils.dpToPx(12.0f);
            imageView.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(52.0f), DimensionUtils.dpToPx(52.0f));
            // Each 52dp badge after the first is pulled back 14dp, so three badges take 52 + 38 +
            // 38 = 128dp.
            if (index > 0) {
                layoutParams.setMarginStart(-DimensionUtils.dpToPx(14.0f));
            }
            imageView.setLayoutParams(layoutParams);
            badges.addView(imageView);
            index = nextIndex;
        }
        TextView messageView = (TextView) promptView.findViewById(NPFog.d(2140908027));
        String embeddingOrigin = request.embeddingOrigin;
        String shownOrigin = normalizeUrl(embeddingOrigin != null ? StringBuilderUtils.concat("https://", embeddingOrigin, "/") : origin);
        // Wrapping the origin as left-to-right keeps its characters from being reordered inside
        // right-to-left text.
        String wrappedOrigin = BidiFormatter.getInstance().unicodeWrap(shownOrigin, TextDirectionHeuristics.LTR);
        CharSequence message;
        // The exact camera plus microphone pair has its own combined message; any other set uses
        // the title of its first setting in entries order.
        if (set.equals(SetOps.setOfOrEmpty(new PermissionSetting[]{PermissionSetting.CAMERA, PermissionSetting.MICROPHONE}))) {
            message = mainActivity.getString(R.string.permission_prompt_camera_microphone, wrappedOrigin);
        } else {
            Iterator titleIterator = PermissionSetting.entries.iterator();
            PermissionSetting titleSetting;
            do {
                if (!titleIterator.hasNext()) {
                    Logger3.throwNoSuchElement("Collection contains no element matching the predicate.");
                    return false;
                }
                titleSetting = (PermissionSetting) titleIterator.next();
            } while (!set.contains(titleSetting));
            message = mainActivity.getString(titleSetting.titleRes, wrappedOrigin);
        }
        // The origin is made bold where it appears in the message: StyleSpan(1) is Typeface.BOLD
        // and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. When it is not found, the plain text is used.
        int originStart = StringUtils.indexOf(message, wrappedOrigin, 0, false, 6);
        if (originStart >= 0) {
            SpannableString spannable = new SpannableString(message);
            spannable.setSpan(new StyleSpan(1), originStart, wrappedOrigin.length() + originStart, 33);
            message = spannable;
        }
        messageView.setText(message);
        if (requestingOrigin != null) {
            // Third-party requests can only be answered for this time
            TextView embeddedView = (TextView) promptView.findViewById(NPFog.d(2140908026));
            embeddedView.setText(mainActivity.getString(NPFog.d(2139269424), new Object[]{BidiFormatter.getInstance().unicodeWrap(normalizeUrl(origin), TextDirectionHeuristics.LTR)}));
            // 0 is VISIBLE and 8 is GONE: the frame line is shown and the permanent allow button
            // is hidden.
            embeddedView.setVisibility(0);
            promptView.findViewById(R.id.permission_prompt_allow).setVisibility(8);
            promptView.findViewById(NPFog.d(2140908030)).setVisibility(8);
            // The "once" and deny buttons both record through ThirdPartyDecision for the tab, the
            // settings and the frame, differing only in the byte passed.
            promptView.findViewById(R.id.permission_prompt_once).setOnClickListener(new BackupConfirmListener(prompt, new ThirdPartyDecision(tabWebView, set, requestingOrigin, (byte) 1), sheet, promptRequests, (byte) 9));
            ((TextView) promptView.findViewById(R.id.permission_prompt_deny)).setText(R.string.permission_deny_this_time);
            promptView.findViewById(R.id.permission_prompt_deny).setOnClickListener(new BackupConfirmListener(prompt, new ThirdPartyDecision(tabWebView, set, requestingOrigin, (byte) 0), sheet, promptRequests, (byte) 9));
        } else {
            // The allow and deny answers go through PrefsAction with the origin and incognito
            // flag, while "once" goes through ActionAdapter on the tab itself.
            promptView.findViewById(R.id.permission_prompt_allow).setOnClickListener(new BackupConfirmListener(prompt, new PrefsAction(origin, incognito, set, (byte) 0), sheet, promptRequests, (byte) 9));
            promptView.findViewById(R.id.permission_prompt_once).setOnClickListener(new BackupConfirmListener(prompt, new ActionAdapter(tabWebView, set, (byte) 29), sheet, promptRequests, (byte) 9));
            // "Once" is offered only when every requested permission allows it
            boolean allOneTime = true;
            Iterator<PermissionSetting> settingIterator = set.iterator();
            while (settingIterator.hasNext()) {
                if (!settingIterator.next().oneTimeOnly) {
                    allOneTime = false;
                    break;
                }
            }
            // When any setting is not oneTimeOnly, the "once" button and the view paired with it
            // are hidden, and the allow button is relabelled.
            if (!allOneTime) {
                promptView.findViewById(R.id.permission_prompt_once).setVisibility(8);
                promptView.findViewById(NPFog.d(2140908025)).setVisibility(8);
                ((Button) promptView.findViewById(R.id.permission_prompt_allow)).setText(R.string.allow);
            }
            promptView.findViewById(R.id.permission_prompt_deny).setOnClickListener(new BackupConfirmListener(prompt, new PrefsAction(origin, incognito, set, (byte) 1), sheet, promptRequests, (byte) 9));
        }
        promptView.findViewById(NPFog.d(2140908028)).setOnClickListener(new TaggedClickListener(prompt, sheet, (byte) 26));
        // The back key and the open event share one PromptListener, and the dismiss listener uses
        // ActionDispatcher, all on the same PendingPrompt.
        sheet.onBackKeyListener = new PromptListener(prompt);
        sheet.onDismissListener = new ActionDispatcher(prompt, sheet, (byte) 1);
        sheet.onOpenListener = new PromptListener(prompt);
        // Set before show so that the processQueue loop that called this sees PROMPT and returns.
        pendingPrompt = prompt;
        requestState = RequestStatus.PROMPT;
        sheet.show(false);
        return true;
    }

    /**
     * Denies every request that filter accepts, both queued ones and ones in the open prompt.
     * Matches are collected before they are removed from the queue, so the deny calls run after
     * the queue no longer holds those requests.
     */
    public static void cancelRequests(Function1 filter) {
        ArrayList matching = new ArrayList();
        Collection queue = pendingRequests;
        for (Object queued : queue) {
            if ((Boolean) filter.invoke(queued)) {
                matching.add(queued);
            }
        }
        kotlin.collections.CollectionsKt.removeAll(queue, filter);
        for (Object cancelled : matching) {
            ((PermissionRequest2) cancelled).deny();
        }
        PendingPrompt prompt = pendingPrompt;
        if (prompt != null) {
            ArrayList promptRequests = (ArrayList) prompt.pendingRequests;
            ArrayList matchingInPrompt = new ArrayList();
            for (Object shown : promptRequests) {
                if ((Boolean) filter.invoke(shown)) {
                    matchingInPrompt.add(shown);
                }
            }
            for (Object cancelled : matchingInPrompt) {
                ((PermissionRequest2) cancelled).deny();
            }
            // The prompt stays open while any of its requests is still unanswered
            for (Object shown : promptRequests) {
                if (!((PermissionRequest2) shown).called) {
                    return;
                }
            }
            // Every request in the prompt is settled, so the sheet is closed without saving any
            // choice and the queue restarts.
            dismissPrompt(false);
        }
    }

    /**
     * The user answered the prompt: decision records the answer, then the answered requests go
     * back to the front of the queue, where the new decisions settle them. A prompt that is no
     * longer the current one was answered already and is left alone.
     */
    public static void answerPrompt(PendingPrompt prompt, Function0 decision, DialogLayout sheet, ArrayList promptRequests) {
        if (pendingPrompt != prompt) {
            return;
        }
        decision.invoke();
        // Cleared before the sheet is dismissed, so the dismiss listener that runs afterwards
        // finds no current prompt.
        prompt.resolved = true;
        pendingPrompt = null;
        requestState = RequestStatus.IDLE;
        // Going backwards with addFirst keeps the original order: for [A, B], B goes in first and
        // then A, so the queue starts A, B.
        for (int i = promptRequests.size() - 1; i >= 0; i--) {
            pendingRequests.addFirst(promptRequests.get(i));
        }
        // The sheet may already be gone when the answer came from its dismissal.
        if (!sheet.dismissed) {
            sheet.dismiss(true);
        }
        processQueue();
    }

    /**
     * Closes the current prompt and denies every request in it. With remember set, page requests
     * add the settings to the session's persistent set, and frame requests add
     * "requestingOrigin|NAME" keys to blockedKeys. isAlreadyDecided and resolveState then deny
     * those settings without asking for the rest of the session on this origin.
     */
    public static void dismissPrompt(boolean remember) {
        PendingPrompt prompt = pendingPrompt;
        if (prompt == null) {
            return;
        }
        Iterable settings = (Set) prompt.permissions;
        String requestingOrigin = (String) prompt.origin;
        // Cleared first, so a late button press on this sheet no longer matches pendingPrompt and
        // answerPrompt ignores it.
        pendingPrompt = null;
        requestState = RequestStatus.IDLE;
        if (remember) {
            SitePermissionRecord sitePermissionRecord = tabStates.get((TabWebView) prompt.tab);
            if (sitePermissionRecord != null) {
                if (requestingOrigin == null) {
                    kotlin.collections.CollectionsKt.addAll(sitePermissionRecord.persistent, settings);
                } else {
                    HashSet<String> blockedKeys = sitePermissionRecord.blockedKeys;
                    ArrayList keys = new ArrayList(CollectionUtils4.sizeOrDefault(settings, 10));
                    for (Object setting : settings) {
                        String settingName = ((PermissionSetting) setting).name();
                        StringBuilder sb = new StringBuilder();
                        sb.append(requestingOrigin).append("|").append(settingName);
                        keys.add(sb.toString());
                    }
                    kotlin.collections.CollectionsKt.addAll(blockedKeys, keys);
                }
            }
        }
        for (Object shown : (ArrayList) prompt.pendingRequests) {
            ((PermissionRequest2) shown).deny();
        }
        DialogLayout dialog = (DialogLayout) prompt.dialog;
        if (!dialog.dismissed) {
            dialog.dismiss(true);
        }
        processQueue();
    }

    public static boolean wasAsked(Context context, PermissionSetting permissionSetting) {
        // Reads "asked_" plus the setting name from the "site_permissions" preferences; a setting
        // never recorded reads as false.
        return context.getSharedPreferences("site_permissions", 0).getBoolean("asked_" + permissionSetting.name(), false);
    }

    /**
     * True when Android advises a rationale for any one of the setting's permissions, and false
     * for a setting with none.
     */
    public static boolean shouldShowRationale(Activity activity, PermissionSetting permissionSetting) {
        for (String permission : permissionSetting.permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static void markAsked(Context context, PermissionSetting permissionSetting) {
        // Uses apply, so the flag is written in the background and is visible to wasAsked right
        // away.
        context.getSharedPreferences("site_permissions", 0).edit().putBoolean("asked_" + permissionSetting.name(), true).apply();
    }

    /**
     * Orders the given settings by PermissionSetting.entries and joins them with ", "; each label
     * comes from the GestureCallback built with context.
     */
    public static String joinPermissionNames(Context context, ArrayList<PermissionSetting> settings) {
        ArrayList ordered = new ArrayList();
        Iterator entryIterator = PermissionSetting.entries.iterator();
        while (entryIterator.hasNext()) {
            Object entry = entryIterator.next();
            if (settings.contains((PermissionSetting) entry)) {
                ordered.add(entry);
            }
        }
        return CollectionUtils2.joinToString(ordered, ", ", null, null, new GestureCallback(context, (byte) 25), 30);
    }

    /**
     * For the page itself this is just getPermissionState. For a frame, a site-level BLOCKED still
     * wins; otherwise the frame's own session keys decide, and with no key the result is ASK even
     * when the page origin is ALLOWED. A record bound to another origin is ignored.
     */
    public static PermissionDecision resolveState(PermissionRequest2 permissionRequest2, PermissionSetting permissionSetting) {
        String recordOrigin;
        TabWebView tabWebView = permissionRequest2.webView;
        String origin = permissionRequest2.origin;
        PermissionDecision permissionDecision = getPermissionState(tabWebView, origin, permissionSetting);
        String requestingOrigin = permissionRequest2.requestingOrigin;
        if (requestingOrigin == null || permissionDecision == PermissionDecision.BLOCKED) {
            return permissionDecision;
        }
        SitePermissionRecord sitePermissionRecord = tabStates.get(tabWebView);
        if (sitePermissionRecord != null) {
            recordOrigin = sitePermissionRecord.origin;
        } else {
            recordOrigin = null;
        }
        if (!ObjectUtils.areEqual(recordOrigin, origin)) {
            sitePermissionRecord = null;
        }
        String key = StringBuilderUtils.concat(requestingOrigin, "|", permissionSetting.name());
        if (sitePermissionRecord != null) {
            if (sitePermissionRecord.blockedKeys.contains(key)) {
                return PermissionDecision.BLOCKED;
            }
            if (sitePermissionRecord.onceKeys.contains(key)) {
                return PermissionDecision.ALLOWED_ONCE;
            }
        }
        return PermissionDecision.ASK;
    }

    /**
     * True when an earlier remember dismissal covers any one of the settings: the persistent set
     * for the page itself, blockedKeys for a frame. An empty set or a tab with no record gives
     * false.
     */
    public static boolean isAlreadyDecided(PermissionRequest2 permissionRequest2, Set<PermissionSetting> set) {
        TabWebView tabWebView = permissionRequest2.webView;
        String requestingOrigin = permissionRequest2.requestingOrigin;
        SitePermissionRecord sitePermissionRecord = tabStates.get(tabWebView);
        if (sitePermissionRecord == null) {
            return false;
        }
        if (requestingOrigin == null) {
            if (set != null && set.isEmpty()) {
                return false;
            }
            Iterator<PermissionSetting> it = set.iterator();
            while (it.hasNext()) {
                if (sitePermissionRecord.persistent.contains(it.next())) {
                    return true;
                }
            }
            return false;
        }
        if (set != null && set.isEmpty()) {
            return false;
        }
        for (PermissionSetting permissionSetting : set) {
            HashSet<String> blockedKeys = sitePermissionRecord.blockedKeys;
            String settingName = permissionSetting.name();
            StringBuilder sb = new StringBuilder();
            sb.append(requestingOrigin).append("|").append(settingName);
            if (blockedKeys.contains(sb.toString())) {
                return true;
            }
        }
        return false;
    }

    public static final boolean hasGrantedPermission(TabWebView tabWebView, String origin, PermissionSetting permissionSetting) {
        SitePermissionRecord sitePermissionRecord;
        // False for a null tab, a tab with no record, or a record bound to another origin, even if
        // granted holds the setting.
        if (tabWebView != null && (sitePermissionRecord = tabStates.get(tabWebView)) != null && ObjectUtils.areEqual(sitePermissionRecord.origin, origin) && sitePermissionRecord.granted.contains(permissionSetting)) {
            return true;
        }
        return false;
    }

    public static final PermissionDecision getPermissionState(TabWebView tabWebView, String origin, PermissionSetting permissionSetting) {
        SitePermissionRecord sitePermissionRecord = tabWebView != null ? tabStates.get(tabWebView) : null;
        // 1 = allowed, 2 = blocked in the saved site settings
        int savedState = permissionSetting.getState(SitePrefsStore.getPrefs(origin, tabWebView != null && tabWebView.incognito));
        // The saved site state decides first. Only when it is neither allowed nor blocked does a
        // one-time grant for the same origin count, and after that the setting's isAskable picks
        // ASK or BLOCKED.
        if (savedState != 1) {
            if (savedState == 2) {
                return PermissionDecision.BLOCKED;
            }
            String recordOrigin = null;
            if (sitePermissionRecord != null) {
                recordOrigin = sitePermissionRecord.origin;
            }
            if (ObjectUtils.areEqual(recordOrigin, origin) && sitePermissionRecord.onceAllowed.contains(permissionSetting)) {
                return PermissionDecision.ALLOWED_ONCE;
            }
            return permissionSetting.isAskable() ? PermissionDecision.ASK : PermissionDecision.BLOCKED;
        }
        return PermissionDecision.ALLOWED;
    }

    public static final String getOrigin(String url) {
        if (url == null) {
            return null;
        }
        // The scheme check ignores case; any scheme other than http or https gives no origin.
        if (!StringExtensionsKt.startsWith(url, "https://", true)) {
            if (!StringExtensionsKt.startsWith(url, "http://", true)) {
                return null;
            }
        }
        String origin = UrlUtils.getOrigin(url);
        if (origin.length() > 0) {
            // An empty origin, or one containing "://null", counts as no origin.
            if (!StringUtils.contains(origin, "://null", false)) {
                return origin;
            }
        }
        return null;
    }

    public static final String normalizeUrl(String url) {
        return StringUtils.removeSuffix(StringUtils.substringAfter(url, "://", url), "/");
    }

    /**
     * Asks for one setting's Android permissions outside the queue. Without a MainActivity it
     * returns without invoking callback; when another request is running or the permission is
     * already held, callback runs at once.
     */
    public static final void requestPermission(Context context, PermissionSetting permissionSetting, Function0 callback) {
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        if (activity == null) {
            return;
        }
        if (requestState != RequestStatus.IDLE || permissionSetting.isGranted(activity)) {
            callback.invoke();
            return;
        }
        Object token = new Object();
        requestToken = token;
        // No queued request belongs to this dialog, so the list is empty; the ANDROID state makes
        // processQueue wait until it ends.
        activePermissions = EmptyList.INSTANCE;
        requestState = RequestStatus.ANDROID;
        final boolean askedBefore = wasAsked(activity, permissionSetting);
        activity.requestPermissions(permissionSetting.permissions, new PermissionRequestCallback(token, activity, permissionSetting, askedBefore, callback));
    }

    public static final void openAppSettings(Context context) {
        try {
            // Opens this app's system details screen; a missing screen or a refused launch is
            // ignored.
            context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)));
        } catch (ActivityNotFoundException | SecurityException ignored) {
        }
    }
}
