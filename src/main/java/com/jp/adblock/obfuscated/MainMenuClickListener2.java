package com.jp.adblock.obfuscated;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import kotlin.enums.EnumEntries;
import np.NPFog;

public final class MainMenuClickListener2 implements View.OnClickListener {

    public final TabManager browser;
    public final byte action;

    public MainMenuClickListener2(TabManager browser, byte b) {
        this.action = b;
        this.browser = browser;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        TabInfo shownGroup = null;
        final TabManager tabManager = this.browser;
        switch (b) {
            case 0:
                tabManager.switchAdjacentTabByHistory(true);
                return;
            case 1:
                tabManager.switchAdjacentTabByHistory(false);
                return;
            case 2:
                String homePageUrl = TabManager.getHomePageUrl();
                boolean privateTab = tabManager.isPrivateMode() || tabManager.titleTextView.getVisibility() == 0;

                TabModel tabEntity = new TabModel(tabManager.activity, homePageUrl, privateTab);
                if (privateTab == tabManager.isPrivateMode()) {
                    DialogHost tabSwitcherController = tabManager.tabSwitcherController;
                    tabEntity.folderId = tabSwitcherController.isGroupOverlayShown() ? tabSwitcherController.searchAdapter.filterQuery : null;
                }
                tabManager.openTabNoFocus(tabEntity, true);
                return;
            case 3:
                WebView currentFocusedTab = tabManager.mainLayout.getCurrentFocusedTab();
                if (currentFocusedTab != null) {
                    if (currentFocusedTab.getProgress() < 100) {
                        currentFocusedTab.stopLoading();
                        return;
                    } else if (currentFocusedTab.canGoForward()) {
                        currentFocusedTab.goForward();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 4:
                tabManager.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 5:
                tabManager.hideSwitcher(null);
                return;
            case 6:
                ImageButton imageButton = tabManager.closeTabButton;
                MainActivity mainActivity = tabManager.activity;
                View titleView = tabManager.titleTextView;
                if (tabManager.isPrivateMode() || titleView.getVisibility() == 0) {
                    titleView.setVisibility(8);
                    tabManager.setPrivateMode(false);
                    imageButton.setActivated(false);
                    imageButton.setColorFilter(mainActivity.getThemeRefresher().getPalette().icon);
                } else {
                    mainActivity.mainMenu.showPrivateModePasswordDialog(-4, new TabManagerTask(tabManager, (byte) 1));
                }
                tabManager.subtitleTextView.setVisibility((tabManager.privateTabs.size() <= 0 || tabManager.isPrivateMode()) ? 8 : 0);
                tabManager.scheduleNavUpdate();
                return;
            default:
                final DialogHost panel = tabManager.tabSwitcherController;
                TabManager manager = panel.browser;
                final MainActivity activity = panel.activity;
                AnimationHandle menu = new AnimationHandle(activity, (String) null);

                String searchLabel = activity.getString(NPFog.d(2139270742));
                searchLabel.getClass();
                menu.addItem(R.drawable.ic_search_black_24dp, searchLabel, false, false, new SearchActionTask(panel, (byte) 0));
                menu.endSection();
                EnumEntries entries = ViewMode.entries;
                entries.getClass();
                EnumEntriesIterator modes = new EnumEntriesIterator(entries, (byte) 0);
                while (modes.hasNext()) {
                    ViewMode mode = (ViewMode) modes.next();
                    mode.getClass();
                    // the stack layout is a premium feature
                    boolean premiumLocked = mode == ViewMode.STACK && !MyPrefMgr.isOkToProvidePremiumFeature();
                    int iconRes = mode.iconRes;
                    String modeLabel = activity.getString(mode.labelRes);
                    modeLabel.getClass();
                    menu.addItem(iconRes, modeLabel, mode == panel.layoutMode, premiumLocked, new Refreshable(mode, panel, (byte) 8));
                }
                menu.endSection();
                TabInfo selectedGroup = panel.getSelectedSite();
                if (selectedGroup != null) {
                    if (!selectedGroup.key.equals("\u0000playing")) {
                        shownGroup = selectedGroup;
                    }
                    if (shownGroup != null) {
                        panel.addSiteMenuItems(menu, shownGroup);
                        menu.endSection();
                    }
                }
                ItemGroup selectedSite = panel.getOpenGroup();
                if (selectedSite != null) {
                    panel.addGroupMenuItems(menu, selectedSite, manager.getTabsIterator().filterByPath(selectedSite.key, manager.currentTabList), false);
                    menu.endSection();
                }
                String clearLabel = activity.getString(NPFog.d(2139269956));
                clearLabel.getClass();
                menu.addItem(R.drawable.ic_delete_sweep_black_24dp, clearLabel, false, false, new SearchActionTask(panel, (byte) 1));
                menu.show();
                return;
        }
    }
}
