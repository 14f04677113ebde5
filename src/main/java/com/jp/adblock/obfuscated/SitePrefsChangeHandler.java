/*
 * Reacts when a site's preferences change, with the behaviour picked by the constructor: the
 * logger constructor watches permission settings and the no-argument one watches the sound
 * setting. The permission handler compares old and new values for every permission entry and syncs
 * notifications when the notifications entry changed and the flag is false. The sound handler
 * gathers every tab model it can reach, reapplies prefs to the tabs on the changed domain and then
 * refreshes the tab manager's UI.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class SitePrefsChangeHandler implements SitePrefsChangeListener {
    public final byte type;

    public SitePrefsChangeHandler(Logger3 logger3) {
        this.type = 0;
    }

    public SitePrefsChangeHandler() {
        this.type = 1;
    }

    @Override
    public final void onSitePrefsChanged(String str, SitePrefs sitePrefs, SitePrefs sitePrefs2, boolean z) {
        ArrayList list;
        switch (this.type) {
            case 0:
                sitePrefs2.getClass();
                EnumEntriesIterator enumEntriesIterator = new EnumEntriesIterator(PermissionSetting.entries, (byte) 0);
                while (enumEntriesIterator.hasNext()) {
                    PermissionSetting permissionSetting = (PermissionSetting) enumEntriesIterator.next();
                    // Enum entries are distinct, so the sync runs at most once per change even
                    // though the loop visits every entry.
                    if (permissionSetting.getValue(sitePrefs) != permissionSetting.getValue(sitePrefs2) && permissionSetting == PermissionSetting.NOTIFICATIONS && !z) {
                        SiteNotificationsBridge.syncNotifications();
                    }
                }
                return;
            default:
                sitePrefs2.getClass();
                // Only a change in sound does anything, and changes to other fields leave every
                // tab untouched.
                if (sitePrefs.sound != sitePrefs2.sound) {
                    Iterable set = GlobalState.tabs;
                    TabManager tabManager = null;
                    Iterator it = set.iterator();
                    // Find the tab manager of the first web view hosted by a MainActivity
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Context context = ((TabWebView) it.next()).getContext();
                        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                        tabManager = mainActivity != null ? mainActivity.tabsManager : null;
                        if (tabManager != null) {
                            break;
                        }
                    }
                    // With a tab manager, the list is normal tabs, then private tabs, then the
                    // floating tab if one exists. Without a tab manager, it falls back to the
                    // model of every web view in GlobalState.tabs.
                    if (tabManager != null) {
                        list = CollectionUtils.plus(CollectionUtils.plus(tabManager.normalTabs, tabManager.privateTabs), CollectionsKt.listOfNotNull(tabManager.floatingTabController.currentTab));
                    } else {
                        list = new ArrayList(CollectionUtils4.sizeOrDefault(set, 10));
                        Iterator it2 = set.iterator();
                        while (it2.hasNext()) {
                            list.add(((TabWebView) it2.next()).getMyTabModel());
                        }
                    }
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        TabModel tabModel = (TabModel) it3.next();
                        // A tab matches when the domain of its URL equals the changed domain,
                        // compared null-safely. Cached prefs are dropped only for matching tabs
                        // whose privacy equals the flag, but every matching tab with a web view
                        // gets the prefs reapplied.
                        if (ObjectUtils.areEqual(GlobalState.domainOf(tabModel.getUrl()), str)) {
                            if (tabModel.isPrivate == z) {
                                tabModel.cachedPrefs = null;
                            }
                            TabWebView tabWebView = tabModel.webView;
                            if (tabWebView != null) {
                                GlobalState.applySitePrefs(tabWebView);
                            }
                        }
                    }
                    // The UI refresh is skipped when no tab was hosted by a MainActivity.
                    if (tabManager != null) {
                        tabManager.refreshUi();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
