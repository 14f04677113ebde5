package com.jp.adblock.obfuscated;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.bottombar.MyBottomBar;

import java.util.ArrayList;
import java.util.List;

import np.NPFog;

public final class TabStripController2 {

    /** The narrowest a tab of the bar gets (112 dp), as updateItemWidth allows. */
    public static final int tabMinWidth = DimensionUtils.dpToPixels(112.0f);

    public final MainActivity activity;
    public final TabManager tabs;
    public final StorageHolder tabHelper;
    public final TabStripAdapter adapter;

    public final MyBottomBar bottomBar;
    public final View container;
    public final RecyclerView recyclerView;
    public final CarouselDecorState reorderHelper;
    public final LinearLayoutManager layoutManager;

    public boolean needsUpdate;
    public boolean pendingRelayout;
    /** The colour the tabs are drawn in: the palette accent, set again on each theme change. */
    public int tabCount;
    public String selectedUrl;
    public int itemWidth;

    public final ScrollRunnable scrollRunnable;

    public TabStripController2(MainActivity activity, TabManager tabs, MyBottomBar bottomBar) {
        this.activity = activity;
        this.tabs = tabs;
        this.bottomBar = bottomBar;

        View container = bottomBar.findViewById(NPFog.d(2140909230));
        this.container = container;

        View recyclerView = this.container.findViewById(NPFog.d(2140909229));
        this.recyclerView = (RecyclerView) recyclerView;

        View addButton = this.container.findViewById(NPFog.d(2140909227));
        this.tabHelper = new StorageHolder(activity, tabs, (byte) 11);
        TabStripAdapter adapter = new TabStripAdapter(this);
        this.adapter = adapter;
        this.reorderHelper = new CarouselDecorState(this);
        this.layoutManager = new LinearLayoutManager(activity, 0, false);
        this.needsUpdate = true;
        this.itemWidth = DimensionUtils.dpToPixels(220.0f);
        this.scrollRunnable = new ScrollRunnable(this, (byte) 0);

        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(adapter);

        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        ListItemAnimator fadeAnimator = null;
        if (itemAnimator instanceof ListItemAnimator) {
            fadeAnimator = (ListItemAnimator) itemAnimator;
        }
        if (fadeAnimator != null) {
            fadeAnimator.supportsChangeAnimations = false;
        }

        this.recyclerView.setHorizontalFadingEdgeEnabled(true);
        this.recyclerView.setFadingEdgeLength(DimensionUtils.dpToPixels(16.0f));

        new ItemTouchHelper(this.reorderHelper).attachToRecyclerView(this.recyclerView);
        this.recyclerView.addItemDecoration(new RecyclerDecoration(this));
        this.recyclerView.addOnLayoutChangeListener(new LayoutChangeDispatcher(this, (byte) 11));
        addButton.setOnClickListener(new ClickHandler(this, (byte) 1));
        this.tabCount = activity.computeThemeColor();
    }

    /**
     * Recalculates tab item width based on available space and tab count.
     *
     * @param tabCount      number of tabs
     * @param scrollToTab   scroll to the selected tab after layout change
     */
    public final void updateItemWidth(int tabCount, boolean scrollToTab) {
        View parent = this.recyclerView;
        int availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (availableWidth > 0 && tabCount > 0) {
            int clampedWidth = Math.min(DimensionUtils.dpToPixels(220.0f), availableWidth);
            int itemWidth = ClampUtils.clamp(
                    (availableWidth - DimensionUtils.dpToPixels(30.0f)) / tabCount,
                    Math.min(DimensionUtils.dpToPixels(112.0f), clampedWidth),
                    clampedWidth);
            if (itemWidth != this.itemWidth) {
                this.itemWidth = itemWidth;
                this.refreshItems();
                if (scrollToTab) {
                    TabStripAdapter adapter = this.adapter;
                    TabModel focused = (TabModel) adapter.host;

                    int indexInTabs = focused != null ? ((List) adapter.items).indexOf(focused) : -1;
                    Number tabIndex = indexInTabs;

                    if (indexInTabs < 0) {
                        tabIndex = null;
                    }
                    if (tabIndex != null) {
                        this.scrollToTab(tabIndex.intValue());
                    }
                }
            }
        }
    }

    public final boolean shouldShowTabBar() {
        TabBarMode mode = PrefHelper.currentTabBarMode();

        MainActivity activity = this.activity;
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();

        switch (mode.ordinal()) {
            case 0:
                return false;

            case 1:
                break;

            case 2:
                // Landscape only
                if (config.orientation != 2) {
                    return false;
                }
                break;

            default:
                Errors.unreachable();
                return false;
        }

        if (!this.tabs.currentTabList.isEmpty()) {
            View overlay = activity.suggestionsPopup;
            if (overlay == null || overlay.getVisibility() != 0) {
                View bar = this.bottomBar;
                if (bar.findViewById(R.id.find_on_page_layout) == null
                        && bar.findViewById(NPFog.d(2140909413)) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void refreshVisibility() {
        if (this.shouldShowTabBar() != (this.container.getVisibility() == 0)) {
            MainActivity manager = this.activity;
            MainActivity.refreshBottomBar(manager);
        } else if (this.container.getVisibility() == 0) {
            ScrollRunnable sr = this.scrollRunnable;
            RecyclerView rv = this.recyclerView;
            rv.removeCallbacks(sr);
            rv.post(sr);
        } else {
            this.needsUpdate = true;
        }
    }

    public final void refreshItems() {
        if (this.reorderHelper.draggingTab != null) {
            this.pendingRelayout = true;
            this.needsUpdate = true;
        } else {
            this.pendingRelayout = false;
            TabStripAdapter adapter = this.adapter;
            adapter.notifyItemRangeChanged(0, ((List) adapter.items).size());
        }
    }

    public final void updateTabs() {
        RecyclerView rv = this.recyclerView;
        rv.removeCallbacks(this.scrollRunnable);

        if (this.container.getVisibility() == 0) {
            if (this.reorderHelper.draggingTab != null) {
                this.needsUpdate = true;
                return;
            }

            this.needsUpdate = false;

            List<TabModel> tabList = new ArrayList<>(this.tabs.currentTabList);
            this.updateItemWidth(tabList.size(), false);

            TabModel currentTab = this.tabs.getCurrentTab();
            if (currentTab != null && !tabList.contains(currentTab)) {
                currentTab = null;
            }

            TabModel partnerTab = this.tabs.isSwitcherVisible()
                    ? this.tabs.splitViewController.getSplitPartner(currentTab)
                    : null;

            // Fingerprint each tab so the diff can tell which items changed
            TabStripAdapter adapter = this.adapter;
            List oldSnapshot = (List) adapter.items;
            List oldFingerprints = adapter.list;
            List newFingerprints = new ArrayList(CollectionUtils4.collectionSizeOrDefault(tabList, 10));

            for (TabModel t : tabList) {
                String title = t.getTitle();
                String subtitle = t.getSubtitle();

                int webViewHash = System.identityHashCode(t.getWebView());
                boolean activeFlag = (t == currentTab);
                boolean hoveredFlag = (t == partnerTab);

                TabStripController2 controller = (TabStripController2) adapter.data;
                AudioState audioFlag = BrowserUtils.getTabAudioState(t);
                Object folderId = t.folderId;
                boolean splitFlag = controller.tabs.splitViewController.getSplitPartner(t) != null;

                String fp = title
                        + '\u0000' + subtitle
                        + '\u0000' + webViewHash
                        + activeFlag
                        + hoveredFlag
                        + audioFlag
                        + folderId
                        + splitFlag;
                newFingerprints.add(fp);
            }

            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(
                    new ItemDiffCallback(
                            oldSnapshot,
                            tabList,
                            oldFingerprints,
                            newFingerprints
                    )
            );

            adapter.items = tabList;
            adapter.host = currentTab;
            adapter.recyclerView = partnerTab;
            adapter.list = newFingerprints;
            diff.dispatchUpdatesTo(new FrameCallback(adapter, (byte) 8));

            if (this.pendingRelayout) {
                this.refreshItems();
            }

            if (currentTab != null && !currentTab.getUrl().equals(this.selectedUrl)) {
                boolean wasSelectedBefore = this.selectedUrl != null && rv.isLaidOut();
                this.selectedUrl = currentTab.getUrl();
                int index = tabList.indexOf(currentTab);
                if (wasSelectedBefore) {
                    rv.post(new DelayedRunnable(index, this, (byte) 8));
                } else {
                    this.scrollToTab(index);
                }
            }
        } else {
            this.needsUpdate = true;
        }
    }

    public final void scrollToTab(int index) {
        if (index < 0) return;

        RecyclerView rv = this.recyclerView;
        if (rv.getWidth() == 0) {
            rv.addOnLayoutChangeListener(new CenterScrollOnLayout(this, index));
            return;
        }

        LinearLayoutManager lm = this.layoutManager;
        View firstVisible = lm.Y0(0, lm.w(), true, false);
        int firstIdx = (firstVisible == null) ? -1 : androidx.recyclerview.widget.RecyclerView.LayoutManager.M(firstVisible);

        View lastVisible = lm.Y0(lm.w() - 1, -1, true, false);
        int lastIdx = (lastVisible == null) ? -1 : androidx.recyclerview.widget.RecyclerView.LayoutManager.M(lastVisible);

        // Already fully visible
        if (firstIdx != -1 && firstIdx <= index && index <= lastIdx) return;

        int offset = Math.max(0, (rv.getWidth() - this.computeScrollOffset(true)) / 2);
        lm.l1(index, offset);
    }

    public final AnimationHandle createOverflowMenu(int position) {
        List<TabModel> tabs = (List<TabModel>) this.adapter.items;
        TabModel item = (TabModel) CollectionUtils2.getOrNull(position, tabs);
        if (item == null) {
            return null;
        }

        Object style = AnimationHandle.defaultStyle;
        StorageHolder tabHelper = this.tabHelper;
        String tabTitle = UrlUtils.getTabTitle(
                (MainActivity) tabHelper.primary,
                item.getTitle(),
                item.getSubtitle()
        );

        AnimationHandle menu = new AnimationHandle(this.activity, tabTitle != null ? tabTitle : "");

        tabHelper.addTabItems(menu, item, new DownloaderFactoryRef(0, this.tabs, TabManager.class, "hideTabFlow", "hideTabFlow()V", 0, (byte) 14));

        RecyclerView rv = this.recyclerView;
        boolean rtl = rv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        MainActivity activity = this.activity;
        String leftLabel = activity.getString(NPFog.d(2139269963));

        String rightLabel = activity.getString(NPFog.d(2139269960));

        List leftDocks = CollectionUtils2.copyList(tabs.subList(0, position));
        List rightDocks = CollectionUtils2.copyList(tabs.subList(position + 1, tabs.size()));

        String leftTitle = rtl ? rightLabel : leftLabel;
        String rightTitle = rtl ? leftLabel : rightLabel;

        this.tabHelper.addCloseItems(
                menu,
                leftDocks,
                rightDocks,
                leftTitle,
                R.drawable.ic_chevron_left,
                rightTitle,
                R.drawable.ic_chevron_right
        );

        menu.endSection();

        tabHelper.addFolderItems(menu, item, null);
        menu.show();

        return menu;
    }

    public final void applyVisibility() {
        boolean show = this.shouldShowTabBar();
        boolean isVisible = this.container.getVisibility() == 0;

        if (show == isVisible) return;
        if (!show) {
            CarouselDecorState state = this.reorderHelper;
            AnimationHandle dlg = state.activeMenu;
            if (dlg != null) {
                ((DialogLayout) dlg.dialog).dismiss(false);
            }
            state.activeMenu = null;
        }
        this.container.setVisibility(show ? 0 : 8);
        if (show) {
            this.selectedUrl = null;
            this.updateTabs();
        }
    }

    public final int computeScrollOffset(boolean forScroll) {
        if (!forScroll || this.itemWidth >= DimensionUtils.dpToPixels(150.0f)) {
            return this.itemWidth;
        }

        RecyclerView parent = this.recyclerView;
        int view = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int nextExpanded = this.itemWidth + DimensionUtils.dpToPixels(30.0f);
        return view > 0
                ? Math.max(this.itemWidth, Math.min(nextExpanded, view))
                : nextExpanded;
    }
}
