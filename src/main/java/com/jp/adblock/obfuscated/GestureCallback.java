/*
 * Packs many small callbacks into one Function1: each instance holds a byte kind that selects a
 * branch of invoke and a target object that the branch casts and acts on. The branches handle PIN
 * entry, de-duplicating imported items, reloading tabs after a proxy apply, back handling and
 * parameter lookups for the page-media screen, list and predicate helpers, and opening the tab
 * switcher. Most branches null-check the argument through getClass, so a null argument throws
 * NullPointerException. Side-effect branches return Unit.INSTANCE, and lookup or predicate
 * branches return their value.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.pagemedia.PageMediaActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import np.NPFog;

import org.json.JSONObject;

/**
 * One Function1 whose behavior is chosen by kind; target must be of the type that kind's branch
 * casts it to, or a ClassCastException follows.
 */
public final class GestureCallback implements Function1 {
    public final byte kind;
    public final Object target;

    /**
     * Always stores kind 9, whose branch completes the deferred with null; the owner argument is
     * not stored.
     */
    public GestureCallback(kotlinx.coroutines.CompletableDeferred obj, Object owner) {
        this.kind = (byte) 9;
        this.target = obj;
    }

    /**
     * Kinds 20 and 22, and any value not listed in invoke's switch, run the default branch.
     */
    public GestureCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The comparison is by identity, so a collection that contains itself prints a
                // placeholder instead of recursing.
                if (obj == ((java.util.Collection) this.target)) {
                    return "(this Collection)";
                }
                return String.valueOf(obj);
            case 1:
                String pin = (String) obj;
                pin.getClass();
                AppLockGate taskQueue = (AppLockGate) this.target;
                AnimatedBar animatedBar = taskQueue.pinPad;
                if (animatedBar != null) {
                    // Ordinal 0 unlocks. Ordinal 1 shows the error text and clears the input.
                    // Ordinal 2 only clears the input. Any other ordinal ends in
                    // Errors.noBranchMatched and returns null. While pinPad is null, nothing
                    // happens.
                    int ordinal = ScreenState.checkPin(pin).ordinal();
                    if (ordinal == 0) {
                        taskQueue.unlock();
                    } else if (ordinal == 1) {
                        String string = taskQueue.activity.getString(NPFog.d(2139270837));
                        string.getClass();
                        animatedBar.setMessage(string, true);
                        taskQueue.resetInput();
                    } else if (ordinal != 2) {
                        Errors.noBranchMatched();
                        return null;
                    } else {
                        taskQueue.resetInput();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ImportDuplicate it = (ImportDuplicate) (obj);
                it.getClass();
                Map result = (LinkedHashMap) this.target;
                String str = it.title;
                String str2 = "";
                if (str == null) str = "";
                String str3 = it.url;
                if (str3 != null) str2 = str3;
                // A null title or URL counts as empty, so a null title with URL "a" gives the key
                // "|a". The first item with a key is kept and later duplicates are dropped, with
                // insertion order kept by the LinkedHashMap.
                String k = StringBuilderUtils.concat(str, "|", str2);
                if (!result.containsKey(k)) {
                    result.put(k, it);
                }
                return Unit.INSTANCE;
            case 3:
                Boolean success = (Boolean) obj;
                ProxyConfigForm saveController = (ProxyConfigForm) this.target;
                MainActivity activity = saveController.activity;
                // A failed apply only adds a toast; the summary update and the tab reloads below
                // run either way.
                if (!success.booleanValue()) {
                    BrowserUtils2.makeErrorToastFromRes(activity, R.string.custom_proxy_apply_failed, 8).show();
                }
                ProxySummaryUpdater proxySummaryUpdater = saveController.controller;
                if (proxySummaryUpdater != null) {
                    proxySummaryUpdater.run();
                }
                List list = TabLoader.queue;
                activity.getClass();
                TabLoader.cache.invalidate();
                WeakHashMap weakHashMap = TabLoader.tabUrls;
                Set<Map.Entry> entrySet = weakHashMap.entrySet();
                entrySet.getClass();
                // Entries are copied into pairs first, so the weak map and the pending list can be
                // cleared before any reload; the reloads then work from this snapshot.
                ArrayList arrayList = new ArrayList(CollectionUtils4.sizeOrDefault(entrySet, 10));
                for (Map.Entry<TabWebView, String> entry : entrySet) {
                    arrayList.add(new ObjectPair(entry.getKey(), entry.getValue()));
                }
                weakHashMap.clear();
                TabLoader.pendingTabs.clear();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    ObjectPair objectPair = (ObjectPair) it2.next();
                    TabWebView tabWebView = (TabWebView) objectPair.first;
                    String str4 = (String) objectPair.second;
                    // A tab is reloaded only if it still shows the URL recorded for it and is
                    // visible. In overview mode, visible means attached to a window. Otherwise it
                    // must be the focused tab while the switcher container is not VISIBLE (0).
                    if (ObjectUtils.areEqual(tabWebView.getUrl(), str4)) {
                        boolean attachedToWindow;
                        if (tabWebView.inOverviewMode) {
                            attachedToWindow = tabWebView.isAttachedToWindow();
                        } else {
                            TabManager tabManager = activity.tabsManager;
                            attachedToWindow = tabManager != null
                                    && tabManager.mainLayout.getCurrentFocusedTab() == tabWebView
                                    && tabManager.tabSwitcherContainer.getVisibility() != 0;
                        }
                        if (attachedToWindow) {
                            tabWebView.reload();
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                ((BooleanListener) this.target).setEnabled(((Boolean) (obj)).booleanValue());
                return Unit.INSTANCE;
            case 5:
                ImportDuplicate it3 = (ImportDuplicate) (obj);
                it3.getClass();
                ((DuplicateHandler) this.target).onDuplicate(it3.title);
                return Unit.INSTANCE;
            case 6:
                Intent it4 = (Intent) (obj);
                it4.getClass();
                // True when the given PackageManager finds an activity that can handle the intent.
                return Boolean.valueOf(it4.resolveActivity((PackageManager) this.target) != null);
            case 7:
                List passwords = (List) obj;
                PageMediaApi pageMediaApi = (PageMediaApi) this.target;
                if (!pageMediaApi.closed) {
                    // Results that arrive after close are dropped; a null list is shown as empty,
                    // and scanning is marked finished.
                    pageMediaApi.setItems(passwords == null ? java.util.Collections.emptyList() : passwords);
                    pageMediaApi.setScanning(false);
                    pageMediaApi.notifyChange();
                }
                return Unit.INSTANCE;
            case 8:
                return ((RegexMatchList) this.target).getGroup((Integer) (obj));
            case 9:
                ((kotlinx.coroutines.CompletableDeferred) this.target).complete(null);
                return Unit.INSTANCE;
            case 10:
                MenuItem2 it5 = (MenuItem2) obj;
                it5.getClass();
                return Boolean.valueOf(((Set) this.target).contains(it5.key));
            case 11:
                ((CommitListener) this.target).handle((MenuItem3) obj);
                return Unit.INSTANCE;
            case 12:
                ((CommitListener) this.target).handle((MenuItem3) obj);
                return Unit.INSTANCE;
            case 13:
                String key = (String) obj;
                return Boolean.valueOf(TabManager.findTabByKey(key, (ArrayList) this.target) != null);
            case 14:
                boolean visible = ((Boolean) (obj)).booleanValue();
                BookmarkHistoryDownloadPanel bookmarkHistoryDownloadPanel = (BookmarkHistoryDownloadPanel) this.target;
                // 0 is View.VISIBLE and 8 is View.GONE.
                bookmarkHistoryDownloadPanel.bottomSheet.setVisibility(visible ? 0 : 8);
                return Unit.INSTANCE;
            case 15:
                String key2 = (String) obj;
                Set set = PageMediaActivity.bridgeActions;
                key2.getClass();
                return ((Uri) this.target).getQueryParameter(key2);
            case 16:
                String p0 = (String) obj;
                Set set3 = PageMediaActivity.bridgeActions;
                p0.getClass();
                JSONObject json = (JSONObject) this.target;
                if (json != null) {
                    String value = json.optString(p0);
                    // optString returns an empty string for a missing key, so has() is what
                    // separates a missing key (null result) from a stored empty value.
                    if (value != null && json.has(p0)) {
                        return value;
                    }
                }
                return null;
            case 17:
                androidx.activity.OnBackPressedCallback it6 = (androidx.activity.OnBackPressedCallback) obj;
                Set set2 = PageMediaActivity.bridgeActions;
                it6.getClass();
                PageMediaActivity _this = (PageMediaActivity) this.target;
                // A fullscreen custom view is dismissed first. With no WebView the activity
                // finishes. Otherwise the page script decides, yielding false when window.PM is
                // absent, and the result goes to a ThemeColorCallback.
                if (_this.customView != null) {
                    WebChromeClient.CustomViewCallback customViewCallback = _this.customViewCallback;
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                } else {
                    WebView webView = _this.webView;
                    if (webView == null) {
                        _this.finish();
                    } else {
                        webView.evaluateJavascript("window.PM ? PM.back() : false", new ThemeColorCallback(_this, (byte) 2));
                    }
                }
                return Unit.INSTANCE;
            case 18:
                OutputStream stream = (OutputStream) obj;
                stream.getClass();
                try {
                    ((ByteArrayOutputStream) this.target).writeTo(stream);
                } catch (IOException e) {
                    // writeTo declares IOException and Function1.invoke cannot, so the exception
                    // is rethrown unchecked.
                    throw sneakyThrow(e);
                }
                return Unit.INSTANCE;
            case 19:
                GuideStep it7 = (GuideStep) obj;
                it7.getClass();
                QuickGuide quickGuide = (QuickGuide) this.target;
                Context context = quickGuide.activity;
                // Formats a string resource with the step's title text and body text as arguments.
                String string2 = quickGuide.activity.getString(NPFog.d(2139269624), context.getString(it7.titleRes), context.getString(it7.bodyRes));
                string2.getClass();
                return string2;
            case 21:
                List xiList = (List) obj;
                xiList.getClass();
                Object diff = this.target;
                xiList.add(0, diff);
                // True: the list changed, so RecentlyClosedTabs.enqueue writes it back.
                return Boolean.TRUE;
            case 23:
                View child = (View) obj;
                child.getClass();
                // True for dialog layouts, for video controls and for the target view itself.
                return Boolean.valueOf((child instanceof DialogLayout) || child == ((View) this.target) || (child instanceof VideoControlsView));
            case 24:
                // The argument is only null-checked; the result is whatever the wrapped Function0
                // returns.
                obj.getClass();
                return ((Function0) this.target).invoke();
            case 25:
                PermissionSetting permission = (PermissionSetting) obj;
                permission.getClass();
                String string3 = ((Context) this.target).getString(permission.labelRes);
                string3.getClass();
                return string3;
            case 26:
                MenuKind kind = (MenuKind) obj;
                kind.getClass();
                // Excluded kinds get a "-" prefix before their label from SuggestionList.labels.
                String str5 = ((SuggestionList) this.target).excluded.contains(kind) ? "-" : "";
                Map map = SuggestionList.labels;
                return BitUtils.concat(str5, (String) MapFactory.requireValue(map, kind));
            default:
                TabKey tab = (TabKey) obj;
                tab.getClass();
                MainActivity mainActivity = (MainActivity) ((ObjectBundle) this.target).first;
                // Acts only when the tab's default action is TAB_SWITCHER, the activity is not
                // finishing, a tab is focused and the switcher container is GONE (8).
                if (NodeCheck.defaultAction(tab) == AccessResult.TAB_SWITCHER && !mainActivity.isFinishing()) {
                    TabManager tabManager2 = mainActivity.tabsManager;
                    if (tabManager2 != null) {
                        PendingRunnable pendingRunnable = tabManager2.hideSwitcherRunnable;
                        View view = tabManager2.tabSwitcherContainer;
                        TabWebView currentFocusedTab = tabManager2.mainLayout.getCurrentFocusedTab();
                        if (currentFocusedTab != null && view.getVisibility() == 8) {
                            tabManager2.animateTabSnapshot(currentFocusedTab);
                            tabManager2.currentTabList = tabManager2.isPrivateMode() ? tabManager2.privateTabs : tabManager2.normalTabs;
                            tabManager2.tabSwitcherController.prepareForShow(currentFocusedTab.getMyTabModel());
                            // The container is set INVISIBLE (4), not VISIBLE, while the snapshot
                            // animates. The earlier hide runnable is removed before reposting, so
                            // only one is pending, and it fires 1000 ms later.
                            view.setVisibility(4);
                            tabManager2.lastActivityTime = SystemClock.uptimeMillis();
                            tabManager2.hiddenTab = currentFocusedTab.getMyTabModel();
                            view.removeCallbacks(pendingRunnable);
                            view.postDelayed(pendingRunnable, 1000L);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
