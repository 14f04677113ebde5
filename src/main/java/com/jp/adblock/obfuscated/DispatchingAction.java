/*
 * Runs one of five callbacks chosen by the mode byte, each casting the captured values its
 * constructor stored. Mode 0 checks an entered app-lock PIN. Mode 1 runs the two-step
 * set-and-confirm PIN flow and saves a salted key. Mode 2 expires a site's cookies and deletes its
 * web storage, mode 3 applies a finished system permission prompt to pending site permission
 * requests, and any other mode filters and redraws the tab sites list. Modes 0, 1 and 4 have their
 * own constructors, while modes 2 and 3 come through the generic one, whose caller must fill the
 * slots the branch casts.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MaxHeightFrameLayout;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import np.NPFog;
import kotlin.Unit;

/**
 * Function1 whose behaviour is chosen by mode. Each constructor stores a different set of captured
 * values in the five Object fields, and each branch casts them back. The same field holds a
 * different type in each mode.
 */
public final class DispatchingAction implements Function1 {
    /**
     * Selects the branch of invoke: 0 to 3 have their own cases, and every other value, including
     * the 4 set by the tab-list constructor, runs the default branch.
     */
    public final byte mode;
    public final Object primary;
    public final Object secondary;
    public final Object activity;
    public final Object tertiary;
    public final Object view;

    @Override
    public final Object invoke(Object object) {
        byte mode = this.mode;
        EmptyList emptyList = EmptyList.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Object activity = this.activity;
        Object tertiary = this.tertiary;
        Object view = this.view;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Only the blocked-permission loop of mode 3 uses this counter, and it relies on it
        // starting at 0.
        int index = 0;
        switch (mode) {
            case 0: {
                ImageMenuAction action = (ImageMenuAction) primary;
                Ref.ObjectRef padBox = (Ref.ObjectRef) secondary;
                MainActivity mainActivity = (MainActivity) activity;
                Ref.ObjectRef countdownBox = (Ref.ObjectRef) tertiary;
                View anchor = (View) view;
                String pin = (String) object;
                // checkPin's result is dispatched by enum position: 0 runs the captured action, 1
                // is a wrong PIN, 2 only refreshes the lockout countdown, and any other position
                // counts as an unmatched case.
                int ordinal = ScreenState.checkPin(pin).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            Closeables.updateLockoutCountdown(countdownBox, padBox, mainActivity, anchor);
                        } else {
                            Errors.noWhenBranchMatched();
                            // On this path invoke returns null instead of Unit.
                            unit = null;
                        }
                    } else {
                        // The pad lives in a shared box that is filled after this action is built;
                        // reading it while still empty throws instead of continuing with a null
                        // pad.
                        Object pad = padBox.element;
                        if (pad == null) {
                            Checks.throwUninitialized("pad");
                            throw null;
                        }
                        AnimatedBar bar = (AnimatedBar) pad;
                        // A wrong PIN is cleared, so the next try starts blank.
                        bar.enteredDigits.setLength(0);
                        bar.refresh();
                        String message = mainActivity.getString(NPFog.d(2139270837));
                        bar.setMessage(message, true);
                        Closeables.updateLockoutCountdown(countdownBox, padBox, mainActivity, anchor);
                    }
                } else {
                    action.invoke();
                }
                return unit;
            }
            case 1: {
                Ref.ObjectRef firstPinBox = (Ref.ObjectRef) secondary;
                Ref.ObjectRef padBox = (Ref.ObjectRef) tertiary;
                DialogLayout sheet = (DialogLayout) primary;
                Function0 onDone = (Function0) view;
                Context context = (MainActivity) activity;
                String pin = (String) object;
                // The first box is null before the first entry and again after a mismatch, so it
                // tells the entry step from the confirmation step.
                String firstPin = (String) firstPinBox.element;
                if (firstPin == null) {
                    // First entry: remember it and ask for confirmation
                    firstPinBox.element = pin;
                    Object pad = padBox.element;
                    if (pad == null) {
                        Checks.throwUninitialized("pad");
                        throw null;
                    }
                    AnimatedBar bar = (AnimatedBar) pad;
                    Integer length = pin.length();
                    bar.titleView.setText(R.string.confirm_pin);
                    // The first PIN's length is handed to the pad as expectedLength, and the
                    // mismatch branch clears it back to null.
                    bar.expectedLength = length;
                    bar.setMessage(null, false);
                    bar.enteredDigits.setLength(0);
                    bar.refresh();
                } else if (firstPin.equals(pin)) {
                    // Validity is checked only after both entries match. An invalid PIN goes to
                    // Errors.fail and returns null instead of Unit.
                    if (Preconditions2.isValidPin(pin)) {
                        // Stored as version:length:iterations:salt:hash
                        Object[] parts = new Object[5];
                        // For PIN 1234 the saved string is 1:4:20000:<salt>:<key>, where the 16
                        // random salt bytes encode to 24 Base64 characters including padding; a
                        // fresh salt is drawn for every PIN saved.
                        parts[0] = "1";
                        byte[] salt = new byte[16];
                        new SecureRandom().nextBytes(salt);
                        Base64.Encoder encoder = Base64.getEncoder();
                        parts[1] = pin.length();
                        parts[2] = 20000;
                        parts[3] = encoder.encodeToString(salt);
                        // The salt and the 20000 iteration count stored in parts 2 and 3 are
                        // exactly the ones passed to deriveKey, so the record holds everything
                        // needed to repeat the derivation.
                        parts[4] = encoder.encodeToString(Preconditions2.deriveKey(pin, salt, 20000));
                        MyPrefMgr.setAppLockPin(CollectionUtils2.joinToString(ArrayUtils.asList(parts), ":", null, null, null, 62));
                        // Saving a PIN also marks the app as unlocked as of now and zeroes the
                        // failed-attempt count and the blocked-until time, so a new PIN never
                        // starts inside an earlier lockout.
                        MyPrefMgr.setAppLockScreenLock(false);
                        ScreenState.appLockUnlocked = true;
                        ScreenState.unlockTime = SystemClock.elapsedRealtime();
                        ScreenState.lastUnlockRealtime = 0L;
                        MyPrefMgr.setAppLockFailedAttempts(0);
                        MyPrefMgr.setAppLockBlockedUntil(0L);
                        // The sheet is dismissed before onDone runs.
                        sheet.dismiss(false);
                        onDone.invoke();
                    } else {
                        Errors.fail("PIN must be 4 to 8 digits");
                        unit = null;
                    }
                } else {
                    // Confirmation did not match: start over
                    firstPinBox.element = null;
                    // Clearing the box returns the flow to the first step; title, expected length
                    // and digits are reset, then a message is set on the same pad.
                    Object pad = padBox.element;
                    if (pad == null) {
                        Checks.throwUninitialized("pad");
                        throw null;
                    }
                    AnimatedBar bar = (AnimatedBar) pad;
                    bar.titleView.setText(R.string.new_pin);
                    bar.expectedLength = null;
                    bar.setMessage(null, false);
                    bar.enteredDigits.setLength(0);
                    bar.refresh();
                    Object pad2 = padBox.element;
                    if (pad2 == null) {
                        Checks.throwUninitialized("pad");
                        throw null;
                    }
                    AnimatedBar bar2 = (AnimatedBar) pad2;
                    String message = context.getString(NPFog.d(2139269408));
                    bar2.setMessage(message, true);
                }
                return unit;
            }
            case 2: {
                // Expire every cookie of each site URL for all domain suffixes and path prefixes,
                // then delete the web storage of its origins.
                String[] candidates = new String[3];
                candidates[0] = (String) primary;
                ParsedUrl pageUrl = (ParsedUrl) secondary;
                String host = (String) tertiary;
                StorageHolder stores = (StorageHolder) activity;
                CookieManager cookieManager = (CookieManager) stores.primary;
                Function1 callback = (Function1) view;
                Iterable origins = (List) object;
                String scheme = pageUrl.scheme;
                candidates[1] = scheme + "://" + host + "/";
                candidates[2] = scheme + "://www." + host + "/";
                LinkedHashSet urls = new LinkedHashSet<>(MapFactory.capacity(3));
                ArrayUtils.addAllTo(candidates, urls);
                // Each stored web origin is cut after its last '/' and given a trailing slash
                // before it joins the set of URLs.
                for (WebStorage.Origin origin : (Iterable<WebStorage.Origin>) origins) {
                    String originUrl = origin.getOrigin();
                    urls.add(StringUtils.substringBeforeLast(originUrl, '/') + "/");
                }
                Iterator iterator = urls.iterator();
                while (iterator.hasNext()) {
                    String siteUrl = (String) iterator.next();
                    ParsedUrl parsed = null;
                    try {
                        UrlBuilder urlBuilder = new UrlBuilder((byte) 0);
                        urlBuilder.setUrl(null, siteUrl);
                        parsed = urlBuilder.build();
                    } catch (IllegalArgumentException ignored) {
                        // Unparsable URL: its cookies are skipped, its storage is still deleted below
                    }
                    if (parsed != null) {
                        // Domain candidates start with null, which means no Domain attribute, then
                        // every label suffix that keeps at least two labels: for a.b.example.com
                        // the list is null, a.b.example.com, b.example.com, example.com, and a
                        // one-label host gets only null.
                        List labels = StringUtils.split(parsed.host, new char[]{'.'}, 6);
                        List hostOnly = ListUtils.listOf(null);
                        IntRange range = ClampUtils.until(0, labels.size() - 1);
                        ArrayList suffixes = new ArrayList<>(CollectionUtils4.sizeOrDefault(range, 10));
                        Iterator rangeIterator = range.iterator();
                        while (true) {
                            IntIterator indexIterator = (IntIterator) rangeIterator;
                            if (!indexIterator.hasNext()) {
                                break;
                            }
                            suffixes.add(CollectionUtils2.joinToString(CollectionUtils2.drop(indexIterator.nextInt(), labels), ".", null, null, null, 62));
                        }
                        ArrayList domains = CollectionUtils2.plus(hostOnly, suffixes);
                        List rootPath = ListUtils.listOf("/");
                        ArrayList segments = parsed.pathSegments;
                        // Paths are / plus the cumulative prefixes of the non-empty segments, so a
                        // path /a//b/ gives /, /a and /a/b.
                        ArrayList nonEmpty = new ArrayList<>();
                        int segmentCount = segments.size();
                        int segmentIndex = 0;
                        while (segmentIndex < segmentCount) {
                            Object segment = segments.get(segmentIndex);
                            segmentIndex++;
                            if (((String) segment).length() > 0) {
                                nonEmpty.add(segment);
                            }
                        }
                        Iterator segmentIterator = nonEmpty.iterator();
                        Iterable prefixes;
                        if (!segmentIterator.hasNext()) {
                            prefixes = emptyList;
                        } else {
                            Object prefix = segmentIterator.next();
                            ArrayList accumulated = new ArrayList<>(CollectionUtils4.sizeOrDefault(nonEmpty, 10));
                            prefixes = accumulated;
                            accumulated.add(prefix);
                            while (segmentIterator.hasNext()) {
                                String segment = (String) segmentIterator.next();
                                prefix = (String) prefix + "/" + segment;
                                accumulated.add(prefix);
                            }
                        }
                        ArrayList subPaths = new ArrayList<>(CollectionUtils4.sizeOrDefault(prefixes, 10));
                        Iterator prefixIterator = prefixes.iterator();
                        while (prefixIterator.hasNext()) {
                            subPaths.add("/" + (String) prefixIterator.next());
                        }
                        ArrayList paths = CollectionUtils2.plus(rootPath, subPaths);
                        String cookieUrl = parsed.scheme + "://" + Uri.parse(siteUrl).getEncodedAuthority();
                        boolean secure = parsed.isSecure();
                        // Each cookie name, the text before '=', is overwritten with an empty
                        // value, Max-Age=0 and a 1970 expiry once per domain and path pair; four
                        // domains and three paths make twelve setCookie calls per name, and Secure
                        // is appended only when the parsed URL reports itself secure.
                        for (String cookie : (List<String>) ColorMath.getCookies(cookieManager, siteUrl)) {
                            String name = StringUtils.substringBefore(cookie, '=');
                            int domainCount = domains.size();
                            int domainIndex = 0;
                            while (domainIndex < domainCount) {
                                Object domainItem = domains.get(domainIndex);
                                domainIndex++;
                                String domain = (String) domainItem;
                                int pathCount = paths.size();
                                int pathIndex = 0;
                                while (pathIndex < pathCount) {
                                    Object path = paths.get(pathIndex);
                                    pathIndex++;
                                    StringBuilder builder = new StringBuilder(StringBuilderUtils.concat(name,
                                            "=; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=",
                                            (String) path));
                                    if (domain != null) {
                                        builder.append("; Domain=");
                                        builder.append(domain);
                                    }
                                    if (secure) {
                                        builder.append("; Secure");
                                    }
                                    String expired = builder.toString();
                                    // A failing setCookie is logged and the remaining domain and
                                    // path pairs still run.
                                    try {
                                        cookieManager.setCookie(cookieUrl, expired);
                                    } catch (RuntimeException e) {
                                        Log.w("SiteDataUtils", "setCookie failed", e);
                                    }
                                }
                            }
                        }
                    }
                    // Storage is deleted for both the https and the http origin of the authority
                    // whether or not the URL parsed; a URL with no authority is skipped.
                    String encodedAuthority = Uri.parse(siteUrl).getEncodedAuthority();
                    if (encodedAuthority != null) {
                        String[] schemes = {"https", "http"};
                        for (int i = 0; i < 2; i++) {
                            String originScheme = schemes[i];
                            try {
                                ((WebStorage) stores.secondary).deleteOrigin(originScheme + "://" + encodedAuthority);
                            } catch (RuntimeException e) {
                                Log.w("SiteDataUtils", "deleteOrigin failed", e);
                            }
                        }
                    }
                }
                // Flushing persists the expired cookies before the callback is invoked with false.
                cookieManager.flush();
                callback.invoke(Boolean.FALSE);
                return unit;
            }
            case 3: {
                ArrayList permissions = (ArrayList) secondary;
                List requests = (List) tertiary;
                MainActivity mainActivity = (MainActivity) activity;
                LinkedHashMap requested = (LinkedHashMap) view;
                WeakHashMap tabStates = SitePermissionManager.tabStates;
                // Only the prompt whose token is still the stored one, compared by identity, is
                // applied; any other result leaves all state untouched.
                if (SitePermissionManager.requestToken == primary) {
                    // Manager state is reset before any request is granted or denied, and
                    // processQueue runs last.
                    SitePermissionManager.requestToken = null;
                    SitePermissionManager.activePermissions = emptyList;
                    SitePermissionManager.requestState = RequestStatus.IDLE;
                    int permissionCount = permissions.size();
                    int permissionIndex = 0;
                    while (permissionIndex < permissionCount) {
                        Object permission = permissions.get(permissionIndex);
                        permissionIndex++;
                        // Every permission of this prompt is marked as asked, whether or not it
                        // was granted.
                        SitePermissionManager.markAsked(mainActivity, (PermissionSetting) permission);
                    }
                    ArrayList missing = new ArrayList<>();
                    int checkCount = permissions.size();
                    int checkIndex = 0;
                    while (checkIndex < checkCount) {
                        Object permission = permissions.get(checkIndex);
                        checkIndex++;
                        // missing keeps, in prompt order, the permissions still not granted after
                        // the prompt.
                        if (!((PermissionSetting) permission).isGranted(mainActivity)) {
                            missing.add(permission);
                        }
                    }
                    // Deny a request when one of its permissions is missing, or when its tab
                    // left the origin or is detached; grant it otherwise.
                    for (PermissionRequest2 request : (List<PermissionRequest2>) requests) {
                        Set requestPermissions = request.permissions;
                        // A missing permission found by the loop breaks out of deny and falls
                        // through to request.deny(); running out of permissions, or an empty set,
                        // breaks out of check to the origin test.
                        deny: {
                            check: {
                                if (!requestPermissions.isEmpty()) {
                                    Iterator iterator = requestPermissions.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break check;
                                        }
                                    } while (!missing.contains((PermissionSetting) iterator.next()));
                                    break deny;
                                }
                            }
                            TabWebView webView = request.webView;
                            // A request is granted only while its web view still shows the
                            // request's origin and is attached to a window; otherwise it reaches
                            // deny below.
                            if (Checks.areEqual(SitePermissionManager.getOrigin(webView.getUrl()), request.origin) && webView.isAttachedToWindow()) {
                                request.grant();
                                continue;
                            }
                        }
                        request.deny();
                    }
                    // The first request supplies the web view and the origin used for the
                    // snackbar.
                    TabWebView firstWebView = ((PermissionRequest2) CollectionUtils2.first(requests)).webView;
                    ArrayList blocked = new ArrayList<>();
                    int missingCount = missing.size();
                    int missingIndex = 0;
                    while (missingIndex < missingCount) {
                        Object item = missing.get(missingIndex);
                        missingIndex++;
                        PermissionSetting permission = (PermissionSetting) item;
                        // A missing permission counts as blocked when the requested map holds true
                        // for it and shouldShowRationale returns false for it.
                        if (Checks.areEqual(requested.get(permission), Boolean.TRUE) && !SitePermissionManager.shouldShowRationale(mainActivity, permission)) {
                            blocked.add(item);
                        }
                    }
                    if (!blocked.isEmpty()) {
                        String origin = ((PermissionRequest2) CollectionUtils2.first(requests)).origin;
                        ArrayList toNotify = new ArrayList<>();
                        int blockedCount = blocked.size();
                        while (index < blockedCount) {
                            Object item = blocked.get(index);
                            index++;
                            PermissionSetting permission = (PermissionSetting) item;
                            // The key off|origin|NAME makes each origin and permission pair
                            // produce a snackbar entry at most once, because add returns false for
                            // a key already present.
                            if (SitePermissionManager.notifiedBlocks.add("off|" + origin + "|" + permission.name())) {
                                toNotify.add(item);
                            }
                        }
                        // The snackbar appears only when there is something new to report and the
                        // first request's tab is visible; its action is an ExitListener in mode 3.
                        if (!toNotify.isEmpty() && CommonUtils.isTabVisible(mainActivity, firstWebView)) {
                            ViewGroup container = CommonUtils.getSnackContainer(mainActivity, firstWebView);
                            Object[] formatArgs = {SitePermissionManager.joinPermissionNames(mainActivity, toNotify)};
                            ActivityUtils.showSnackbar(container, mainActivity.getString(NPFog.d(2139269431), formatArgs),
                                    R.drawable.ic_outline_settings_24, mainActivity.getString(NPFog.d(2139270749)),
                                    new ExitListener(mainActivity, (byte) 3), null, true);
                        }
                    }
                    // processQueue runs whether or not a snackbar was shown.
                    SitePermissionManager.processQueue();
                }
                return unit;
            }
            default: {
                DialogHost tabSitesPanel = (DialogHost) primary;
                TabsAdapter tabsAdapter = (TabsAdapter) secondary;
                View emptyView = (View) view;
                View listContainer = (MaxHeightFrameLayout) tertiary;
                RecyclerView recyclerView = (RecyclerView) activity;
                String filter = (String) object;
                Logger2 cache = HostListUtils.cache;
                // filterAndSort splits the panel's tab groups by the filter text into a pair of
                // lists, groups first and other sites second.
                ObjectPair result = HostListUtils.filterAndSort(filter, tabSitesPanel.tabGroups);
                List groups = (List) result.first;
                List others = (List) result.second;
                // A null item separates the groups from the other sites
                tabsAdapter.items = !groups.isEmpty() && !others.isEmpty()
                        ? CollectionUtils2.plus(CollectionUtils2.plusElement(groups, null), others)
                        : CollectionUtils2.plus(groups, others);
                // The items were replaced as a whole, so the adapter is told everything changed;
                // for groups [g1] and others [s1, s2] the new items are g1, null, s1, s2, and with
                // either list empty no null is inserted.
                tabsAdapter.notifyDataSetChanged();
                // 0 and 8 are View.VISIBLE and View.GONE: the empty view shows only when both
                // lists are empty, and the list container takes the opposite state.
                emptyView.setVisibility(groups.isEmpty() && others.isEmpty() ? 0 : 8);
                listContainer.setVisibility(emptyView.getVisibility() != 0 ? 0 : 8);
                // Scrolling to the top keeps the first match in view after each new filter.
                recyclerView.scrollToPosition(0);
                return unit;
            }
        }
    }

    /**
     * Generic constructor for modes 2 and 3; the caller must place values where the branch casts
     * them, such as the CookieManager and WebStorage holder in activity for mode 2.
     */
    public DispatchingAction(Object primary, Object secondary, Object tertiary, Object activity, Object view, byte mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.activity = activity;
        this.view = view;
    }

    /**
     * Mode 0 layout: the action runs on a matching PIN, focusBox holds the pad, focusBox2 the
     * countdown state, and view is the anchor passed to the countdown update.
     */
    public DispatchingAction(ImageMenuAction imageMenuAction, Ref.ObjectRef focusBox, MainActivity mainActivity, Ref.ObjectRef focusBox2, View view) {
        this.mode = 0;
        this.primary = imageMenuAction;
        this.secondary = focusBox;
        this.activity = mainActivity;
        this.tertiary = focusBox2;
        this.view = view;
    }

    /**
     * Mode 1 layout: focusBox holds the first PIN entry, focusBox2 the pad, and valueSupplier runs
     * after the PIN is saved.
     */
    public DispatchingAction(Ref.ObjectRef focusBox, Ref.ObjectRef focusBox2, DialogLayout bottomSheet, Function0 valueSupplier, MainActivity mainActivity) {
        this.mode = 1;
        this.secondary = focusBox;
        this.tertiary = focusBox2;
        this.primary = bottomSheet;
        this.view = valueSupplier;
        this.activity = mainActivity;
    }

    /**
     * Mode 4 layout: activity holds the RecyclerView and tertiary the list container whose
     * visibility mirrors the empty view.
     */
    public DispatchingAction(DialogHost tabSitesPanel, TabsAdapter tabsAdapter, View view, MaxHeightFrameLayout maxHeightFrameLayout, RecyclerView recyclerView) {
        this.mode = 4;
        this.primary = tabSitesPanel;
        this.secondary = tabsAdapter;
        this.view = view;
        this.tertiary = maxHeightFrameLayout;
        this.activity = recyclerView;
    }
}
