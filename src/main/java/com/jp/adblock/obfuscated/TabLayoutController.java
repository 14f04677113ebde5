package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ActivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.MyScreen;
import com.oh.bro.CarouselLayoutManager.CarouselLayoutManager;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.globals.tab.StackLayoutManager;
import com.oh.bro.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Ref;
import np.NPFog;

public final class TabLayoutController {
    public final DialogHost tabHost;
    public final RecyclerView recyclerView;
    public final TabsAdapter adapter;
    public final StackDragCallback touchCallback;
    public final IndicatorItemDecoration spacingDecoration;
    public final boolean embedded;
    public String filterQuery;
    public boolean needsUpdate;
    public int pendingScrollPosition;
    public int lastWidth;
    public final RecyclerView.ItemAnimator originalItemAnimator;

    public TabLayoutController(DialogHost tabHost, RecyclerView recyclerView, boolean embedded) {
        this.tabHost = tabHost;
        this.recyclerView = recyclerView;
        this.embedded = embedded;
        this.adapter = new TabsAdapter(this);
        this.touchCallback = new StackDragCallback(this);
        this.needsUpdate = true;
        this.pendingScrollPosition = -1;
        this.spacingDecoration = new IndicatorItemDecoration(this);
        recyclerView.setHasFixedSize(!embedded);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0;
        }
        recyclerView.setAdapter(this.adapter);
        new ItemTouchHelper(this.touchCallback).attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(this.spacingDecoration);
        if (!embedded) {
            recyclerView.addOnItemTouchListener(new TabTouchListener(tabHost));
        }
        if (recyclerView instanceof MyRecyclerView) {
            ((MyRecyclerView) recyclerView).setOnSizeChangedListener(new RecyclerHooks(this));
        } else {
            recyclerView.addOnLayoutChangeListener(new LayoutChangeDispatcher(this, (byte) 13));
        }
        recyclerView.addOnScrollListener(new ScrollCallback(this, (byte) 4));
        this.originalItemAnimator = recyclerView.getItemAnimator();
    }

    public final void updateBottomMargin() {
        DialogHost tabHost = this.tabHost;
        View scrollContainer = tabHost.scrollContainer;
        AppCompatActivity baseActivity = tabHost.activity;
        if (this.embedded) {
            return;
        }
        View view = this.recyclerView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
        int dimensionPixelSize = baseActivity.getResources().getDimensionPixelSize(R.dimen.minimum_touch_size);
        layoutParams2.bottomMargin = baseActivity.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height) + ((tabHost.searchText == null && scrollContainer.getVisibility() == 0) ? Math.max(dimensionPixelSize, scrollContainer.getHeight()) : 0);
        view.setLayoutParams(layoutParams2);
    }

    public final void applyLayoutMode() {
        DialogHost tabHost = this.tabHost;
        MainActivity mainActivity = tabHost.activity;
        boolean embedded = this.embedded;
        ViewMode viewMode = ViewMode.COVER_FLOW;
        RecyclerView recyclerView = this.recyclerView;
        if (!embedded) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
            ViewMode displayMode = getDisplayMode();
            layoutParams2.height = displayMode != viewMode ? -1 : DimensionUtils.dpToPx(435.0f);
            recyclerView.setLayoutParams(layoutParams2);
            updateBottomMargin();
        }
        recyclerView.setClipChildren(getDisplayMode() != viewMode);
        MyRecyclerView myRecyclerView = null;
        if (recyclerView instanceof MyRecyclerView) {
            myRecyclerView = (MyRecyclerView) recyclerView;
        }
        if (myRecyclerView != null) {
            myRecyclerView.setChildHitTest(getDisplayMode() == ViewMode.STACK ? new RecyclerHooks(this) : null);
        }
        int iOrdinal = getDisplayMode().ordinal();
        RecyclerView.LayoutManager layoutManager;
        if (iOrdinal == 0) {
            CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager();
            layoutManager = carouselLayoutManager;
            // Off-centre items are scaled down and drawn towards the centre.
            carouselLayoutManager.scaleTransformer = new ReaderModeHelper((byte) 18);
            layoutManager.requestLayout();
        } else if (iOrdinal == 1 || iOrdinal == 3) {
            layoutManager = new TabGridLayoutManager(tabHost, getSpanCount());
        } else if (iOrdinal == 2) {
            layoutManager = new LinearLayoutManager(mainActivity);
        } else {
            if (iOrdinal != 4) {
                Errors.noWhenBranchMatched();
                return;
            }
            int step = mainActivity.getResources().getDimensionPixelSize(R.dimen.tab_stack_step);
            int reveal = mainActivity.getResources().getDimensionPixelSize(R.dimen.tab_stack_reveal);
            int nextStrip = mainActivity.getResources().getDimensionPixelSize(R.dimen.tab_stack_next_strip);
            int pileTop = mainActivity.getResources().getDimensionPixelSize(R.dimen.tab_stack_pile_top);
            Object systemService = mainActivity.getSystemService("activity");
            // low-RAM devices get no stack tilt
            float tilt = ((ActivityManager) systemService).isLowRamDevice() ? 0.0f : 20.0f;
            float density = mainActivity.getResources().getDisplayMetrics().density;
            layoutManager = new StackLayoutManager(step, reveal, nextStrip, pileTop, tilt, density, new CallbackDispatcher(this, (byte) 4));
        }
        recyclerView.setLayoutManager(layoutManager);
        updateLayoutSize();
        this.adapter.notifyDataSetChanged();
    }

    public final boolean isReplaceable(Section section, Section section2) {
        DialogHost tabHost = this.tabHost;
        LabelProvider tabsIterator = tabHost.browser.getTabsIterator();
        if (section != null && section2 != null && !ObjectUtils.areEqual(section.getTitle(), section2.getTitle())) {
            if (isHistoryMode()) {
                if (!(section instanceof SingleItemGroup) || !(section2 instanceof SingleItemGroup)) {
                    return false;
                }
                String title = tabHost.getTopLevelGroup((TabModel) ((SingleItemGroup) section2).item);
                if (title == null) {
                    return tabsIterator.pathOf(null).size() < 1;
                }
                if (title.equals(tabHost.getTopLevelGroup((TabModel) ((SingleItemGroup) section).item))) {
                    return false;
                }
            } else if (section instanceof SingleItemGroup) {
                if (section2 instanceof SingleItemGroup) {
                    return tabsIterator.pathOf(this.filterQuery).size() < 1;
                }
            } else {
                if (!(section instanceof FolderItem) || !(section2 instanceof FolderItem)) {
                    return false;
                }
                int size = tabsIterator.pathOf(((FolderItem) section2).group.id).size() + 1;
                String groupId = ((FolderItem) section).group.id;
                if (tabsIterator.depthOf(new HashSet<>(), groupId) + size > 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean containsTab(TabModel tabModel) {
        ArrayList arrayList = (ArrayList) this.adapter.host;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object item = arrayList.get(i);
                i++;
                if (((Section) item).getItems().contains(tabModel)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void updateLayoutSize() {
        Integer numValueOf;
        GridLayoutManager gridLayoutManager;
        RecyclerView recyclerView = this.recyclerView;
        int width = recyclerView.getWidth();
        if (width > 0) {
            numValueOf = Integer.valueOf(width);
        } else {
            numValueOf = null;
        }
        if (numValueOf != null) {
            int iIntValue = numValueOf.intValue();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                gridLayoutManager = (GridLayoutManager) layoutManager;
            } else {
                gridLayoutManager = null;
            }
            if (gridLayoutManager != null && gridLayoutManager.getSpanCount() != getSpanCount()) {
                gridLayoutManager.setSpanCount(getSpanCount());
            }
            float f = isSearching() ? 260.0f : 440.0f;
            int topPadding;
            if (getDisplayMode() != ViewMode.COVER_FLOW && !this.embedded && getDisplayMode() != ViewMode.STACK) {
                // push the list down so its content sits at the bottom of the panel
                topPadding = Math.max(0, recyclerView.getHeight() - DimensionUtils.dpToPx(f));
            } else {
                topPadding = 0;
            }
            if (recyclerView.getPaddingTop() != topPadding) {
                int iR = 0;
                if (getDisplayMode() != ViewMode.COVER_FLOW && !this.embedded) {
                    iR = DimensionUtils.dpToPx(8.0f);
                }
                recyclerView.setPadding(0, topPadding, 0, iR);
                int i = this.pendingScrollPosition;
                if (i != -1) {
                    scrollToIndex(i);
                }
            }
            if (iIntValue != this.lastWidth) {
                this.lastWidth = iIntValue;
                TabsAdapter tabsAdapter = this.adapter;
                tabsAdapter.notifyItemRangeChanged(0, ((ArrayList) tabsAdapter.host).size());
            }
        }
    }

    public final ViewMode getDisplayMode() {
        boolean z = this.embedded;
        DialogHost tabSitesPanel = this.tabHost;
        if (z && tabSitesPanel.layoutMode.needsFullScreen()) {
            return ViewMode.GRID;
        }
        return tabSitesPanel.layoutMode;
    }

    public final int indexOfTab(TabModel tabModel) {
        if (tabModel != null) {
            ArrayList sections = (ArrayList) this.adapter.host;
            int size = sections.size();
            int index = 0;
            int i = 0;
            while (i < size) {
                Object item = sections.get(i);
                i++;
                if (((Section) item).getItems().contains(tabModel)) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    public final boolean isSearching() {
        return !this.embedded && this.tabHost.searchText != null;
    }

    public final boolean isHistoryMode() {
        if (!this.embedded) {
            DialogHost tabSitesPanel = this.tabHost;
            if (tabSitesPanel.searchText == null && tabSitesPanel.selectedKey != null) {
                return true;
            }
        }
        return false;
    }

    public final void refreshTabs() {
        DialogHost tabSitesPanel = this.tabHost;
        TabManager tabManager = tabSitesPanel.browser;
        List sections = kotlin.collections.EmptyList.INSTANCE;
        boolean z = this.embedded;
        if (!z) {
            TabLayoutController tabAdapter = tabSitesPanel.tabAdapter;
            View scrollContainer = tabSitesPanel.scrollContainer;
            List tabs = tabManager.currentTabList;
            LinkedHashMap tabsByHost = new LinkedHashMap<>();
            for (Object item : tabs) {
                TabModel tabModel = (TabModel) item;
                String url = tabModel.getUrl();
                if (UrlNavigationHelper.isWhitelisted(url)) {
                    url = null;
                }
                String host = HostListUtils.getTitleForUrl(url);
                if (host != null) {
                    Object hostTabs = tabsByHost.get(host);
                    if (hostTabs == null) {
                        ArrayList newList = new ArrayList<>();
                        tabsByHost.put(host, newList);
                        hostTabs = newList;
                    }
                    ((List) hostTabs).add(item);
                }
            }
            Iterable hosts = tabsByHost.keySet();
            int capacity = MapFactory.capacityFor(CollectionUtils4.sizeOrDefault(hosts, 10));
            int initialCapacity = capacity < 16 ? 16 : capacity;
            LinkedHashMap parentDomains = new LinkedHashMap<>(initialCapacity);
            for (Object item : hosts) {
                String host = (String) item;
                String parentDomain;
                // numeric addresses and ports get no parent domain
                findParent:
                {
                    if (StringUtils.containsChar(host, '.') && !StringUtils.containsChar(host, ':')) {
                        for (int i = 0; i < host.length(); i++) {
                            char cCharAt = host.charAt(i);
                            if (!Character.isDigit(cCharAt) && cCharAt != '.') {
                                parentDomain = StringUtils.substringAfter(host, '.');
                                if (parentDomain.length() > 0) {
                                    break findParent;
                                }
                                break;
                            }
                        }
                    }
                    parentDomain = null;
                }
                parentDomains.put(item, parentDomain);
            }
            ArrayList parentList = CollectionUtils2.toArrayList(parentDomains.values());
            LinkedHashMap parentCounts = new LinkedHashMap<>();
            int size = parentList.size();
            int index = 0;
            while (index < size) {
                Object item = parentList.get(index);
                index++;
                String parent = (String) item;
                Object counter = parentCounts.get(parent);
                if (counter == null && !parentCounts.containsKey(parent)) {
                    counter = new Ref.IntRef();
                }
                Ref.IntRef intRef = (Ref.IntRef) counter;
                intRef.element++;
                parentCounts.put(parent, intRef);
            }
            for (Map.Entry entry : (Set<Map.Entry>) parentCounts.entrySet()) {
                entry.setValue(((Ref.IntRef) entry.getValue()).element);
            }
            Set hostEntries = tabsByHost.entrySet();
            Iterable sortedEntries = CollectionUtils2.sortedWith(hostEntries, new ItemComparator((byte) 0));
            ArrayList tabGroups = new ArrayList<>(CollectionUtils4.sizeOrDefault(sortedEntries, 10));
            for (Map.Entry entry : (Iterable<Map.Entry>) sortedEntries) {
                String host = (String) entry.getKey();
                List hostTabs = (List) entry.getValue();
                String label = HostListUtils.toDisplayDomain(host);
                String parent = (String) parentDomains.get(host);
                Integer count;
                // a parent domain is only used as label when no other host shares it
                if (parent == null || (count = (Integer) parentCounts.get(parent)) == null || count.intValue() != 1) {
                    parent = null;
                }
                String groupLabel = parent != null ? HostListUtils.toDisplayDomain(parent) : label;
                tabGroups.add(new TabInfo(host, label, groupLabel, hostTabs));
            }
            tabSitesPanel.tabGroups = tabGroups;
            List playing;
            if (FeatureFlags.isSupported("WEB_MESSAGE_LISTENER") && FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
                ArrayList playingTabs = new ArrayList<>();
                playing = playingTabs;
                for (Object item : tabManager.currentTabList) {
                    TabModel tabModel = (TabModel) item;
                    if (GlobalState.isPlaying(tabModel.webView)) {
                        playingTabs.add(item);
                    }
                }
            } else {
                playing = sections;
            }
            tabSitesPanel.playingTabs = playing;
            boolean showGroups = HostListUtils.containsFolder(tabSitesPanel.tabGroups);
            checkSelection:
            {
                if (ObjectUtils.areEqual(tabSitesPanel.selectedKey, "\u0000playing")) {
                    if (tabSitesPanel.playingTabs.isEmpty()) {
                        tabSitesPanel.selectedKey = null;
                    }
                } else if (tabSitesPanel.selectedKey != null) {
                    if (showGroups) {
                        for (Object group : tabSitesPanel.tabGroups) {
                            if (((TabInfo) group).key.equals(tabSitesPanel.selectedKey)) {
                                break checkSelection;
                            }
                        }
                    }
                    tabSitesPanel.selectedKey = null;
                }
            }
            boolean visible = (showGroups || !tabSitesPanel.playingTabs.isEmpty()) && tabSitesPanel.searchText == null;
            if (visible) {
                tabSitesPanel.rebuildSiteChips();
            }
            if ((scrollContainer.getVisibility() == 0) != visible) {
                scrollContainer.setVisibility(visible ? 0 : 8);
                tabAdapter.updateBottomMargin();
                // The list moved with the chip row, so the current tab is brought back into view.
                tabAdapter.recyclerView.post(() -> tabAdapter.scrollToTab(tabManager.getCurrentTab()));
            }
        }
        LabelProvider tabsIterator = tabManager.getTabsIterator();
        String str8 = tabSitesPanel.searchText;
        if (!z || this.filterQuery != null) {
            if (isSearching()) {
                ArrayList matches = new ArrayList<>();
                nextTab:
                for (Object item : tabManager.currentTabList) {
                    TabModel tabModel = (TabModel) item;
                    String query = StringUtils.trimmed(str8 == null ? "" : str8).toString();
                    Pattern pattern = Pattern.compile("\\s+");
                    StringUtils.checkLimit(0);
                    Matcher matcher = pattern.matcher(query);
                    Iterable parts;
                    if (!matcher.find()) {
                        parts = ListUtils.singletonListOf(query.toString());
                    } else {
                        ArrayList split = new ArrayList<>(10);
                        int start = 0;
                        do {
                            split.add(query.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        split.add(query.subSequence(start, query.length()).toString());
                        parts = split;
                    }
                    ArrayList words = new ArrayList<>();
                    for (Object part : parts) {
                        if (((String) part).length() > 0) {
                            words.add(part);
                        }
                    }
                    if (!words.isEmpty()) {
                        String title = UrlUtils.displayTitle(tabSitesPanel.activity, tabModel.getTitle(), tabModel.getUrl());
                        if (title == null) {
                            title = "";
                        }
                        String url = "";
                        String tabUrl = tabModel.getUrl();
                        if (tabUrl != null) {
                            url = tabUrl;
                        }
                        String haystack = StringBuilderUtils.concat(title, " ", url);
                        // every word of the query has to match
                        int wordCount = words.size();
                        int i = 0;
                        while (i < wordCount) {
                            Object word = words.get(i);
                            i++;
                            if (!StringUtils.containsText(haystack, (String) word, true)) {
                                continue nextTab;
                            }
                        }
                    }
                    matches.add(item);
                }
                ArrayList result = new ArrayList<>(CollectionUtils4.sizeOrDefault(matches, 10));
                int matchCount = matches.size();
                int i = 0;
                while (i < matchCount) {
                    Object item = matches.get(i);
                    i++;
                    TabModel tabModel = (TabModel) item;
                    String key = tabModel.getId();
                    result.add(new SingleItemGroup(tabModel, key));
                }
                sections = result;
            } else if (!isHistoryMode()) {
                sections = tabsIterator.buildSections(this.filterQuery, tabManager.currentTabList);
            } else {
                TabInfo selectedGroup = tabSitesPanel.getSelectedSite();
                List groupTabs;
                if (selectedGroup != null) {
                    groupTabs = selectedGroup.tabs;
                } else {
                    groupTabs = null;
                }
                if (groupTabs != null) {
                    sections = groupTabs;
                }
                ArrayList result = new ArrayList<>(CollectionUtils4.sizeOrDefault(sections, 10));
                for (TabModel tabModel : (List<TabModel>) sections) {
                    String key = tabModel.getId();
                    result.add(new SingleItemGroup(tabModel, key));
                }
                sections = result;
            }
        }
        if (!android.animation.ValueAnimator.areAnimatorsEnabled() || tabSitesPanel.root.getVisibility() != 0) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.setItemAnimator(null);
                recyclerView.addOnLayoutChangeListener(new LayoutChangeHandler(this, (byte) 1));
            }
        }
        TabModel currentTab = tabManager.getCurrentTab();
        TabsAdapter tabsAdapter2 = this.adapter;
        // each key holds everything a row shows, so the diff notices any visible change
        ArrayList arrayList7 = new ArrayList<>();
        for (Section section : (List<Section>) sections) {
            DialogHost tabSitesPanelX = ((TabLayoutController) tabsAdapter2.state).tabHost;
            String key;
            if (section instanceof SingleItemGroup) {
                TabModel tabModel6 = (TabModel) ((SingleItemGroup) section).item;
                String strI = tabModel6.getTitle();
                String strK2 = tabModel6.getUrl();
                TabWebView tabWebView = tabModel6.webView;
                int themeColor = tabWebView != null ? tabWebView.getThemeColor() : tabModel6.themeColor;
                int i4 = tabModel6.progress;
                int i5 = tabSitesPanelX.pendingValue;
                TabManager tabManager2 = tabSitesPanelX.browser;
                int iIdentityHashCode = System.identityHashCode(TabPreviews.getCachedPreview(tabModel6));
                int iIdentityHashCode2 = System.identityHashCode(tabModel6.getIcon());
                boolean z5 = tabModel6 == currentTab;
                String str9 = tabModel6.folderId;
                ItemGroup itemGroup;
                String groupTitle;
                if (str9 != null && (itemGroup = (ItemGroup) ((LinkedHashMap) tabManager2.getGroupMap()).get(str9)) != null) {
                    groupTitle = itemGroup.title;
                } else {
                    groupTitle = null;
                }
                AudioState tabAudioState = BrowserUtils.getTabAudioState(tabModel6);
                TabModel tabModelQ2 = tabManager2.splitViewController.findPartnerTab(tabModel6);
                String strJ = tabModelQ2 != null ? tabModelQ2.getIdentifier() : null;
                key = strI + "|" + strK2 + "|" + themeColor + "|" + i4 + "|" + i5 + "|" + iIdentityHashCode + "|" + iIdentityHashCode2
                        + "|" + z5 + "|" + groupTitle + "|" + tabAudioState + "|" + strJ;
            } else {
                if (!(section instanceof FolderItem)) {
                    Errors.noWhenBranchMatched();
                    return;
                }
                FolderItem folderItem = (FolderItem) section;
                ArrayList listA2 = folderItem.tabs;
                String title2 = folderItem.group.title;
                int size = listA2.size();
                boolean z6 = listA2.contains(currentTab);
                AudioState sq2VarH = BrowserUtils.aggregateAudioState(listA2);
                int i6 = tabSitesPanelX.pendingValue;
                String strL = CollectionUtils2.joinToString(CollectionUtils2.take(listA2, 4), null, null, null, new TabLambdas((byte) 3), 31);
                key = StringBuilderUtils.appendAndBuild(new StringBuilder().append(title2).append("|").append(size).append("|").append(z6)
                        .append("|").append(sq2VarH).append("|").append(i6), "|", strL);
            }
            arrayList7.add(key);
        }
        ArrayList arrayList8 = (ArrayList) tabsAdapter2.host;
        ArrayList arrayList9 = (ArrayList) tabsAdapter2.delegate;
        DiffUtil.DiffResult observableResultA = DiffUtil.calculateDiff(new TabsDiffCallback(arrayList8, sections, arrayList9, arrayList7));
        tabsAdapter2.host = new ArrayList<>(sections);
        tabsAdapter2.delegate = arrayList7;
        tabsAdapter2.items = currentTab;
        observableResultA.dispatchUpdatesTo(new FrameCallback(tabsAdapter2, (byte) 8));
        if (!z) {
            tabSitesPanel.clearButton.setVisibility(isSearching() && sections.isEmpty() && str8 != null && !StringUtils.isBlank(str8) ? 0 : 8);
        }
        this.needsUpdate = false;
    }

    public final void releasePreviews() {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
            ImageView liveView = null;
            ImageLoader imageLoader = childViewHolder instanceof ImageLoader ? (ImageLoader) childViewHolder : null;
            if (imageLoader != null) {
                ImageView imageView = imageLoader.preview;
                if (imageView != null) {
                    if (imageView.getTag(R.id.tab_preview_live) instanceof LabeledBitmap) {
                        liveView = imageView;
                    }
                    if (liveView != null) {
                        TabPreviews.clearPreview(liveView);
                    }
                }
            }
        }
        this.needsUpdate = true;
    }

    public final void recycleAllViews() {
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            ImageLoader imageLoader = childViewHolder instanceof ImageLoader ? (ImageLoader) childViewHolder : null;
            if (imageLoader != null) {
                imageLoader.release();
            }
        }
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setItemViewCacheSize(2);
        recyclerView.getRecycledViewPool().clear();
        this.needsUpdate = true;
    }

    public final void scrollToIndex(int i) {
        this.pendingScrollPosition = i;
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(i, 0);
        } else {
            recyclerView.scrollToPosition(i);
        }
    }

    public final void scrollToTab(TabModel tabModel) {
        int iIndexOfTab = indexOfTab(tabModel);
        if (iIndexOfTab >= 0) {
            scrollToIndex(iIndexOfTab);
        }
    }

    public final AnimationHandle createTabView(int index) {
        DialogHost tabHost = this.tabHost;
        StorageHolder storageHolder = tabHost.actionHandler;
        MainActivity mainActivity = tabHost.activity;
        boolean zIsSearching = isSearching();
        ArrayList arrayList = (ArrayList) this.adapter.host;
        Section section = (Section) CollectionUtils2.elementAtOrNull(index, arrayList);
        if (section == null) {
            return null;
        }
        boolean z = section instanceof SingleItemGroup;
        AnimationHandle animationHandle;
        if (z) {
            TabModel tabModel = (TabModel) ((SingleItemGroup) section).item;
            String title = UrlUtils.displayTitle(mainActivity, tabModel.getTitle(), tabModel.getUrl());
            animationHandle = new AnimationHandle(mainActivity, title == null ? "" : title);
            storageHolder.addTabItems(animationHandle, tabModel, new DownloaderFactoryRef(0, tabHost.browser, TabManager.class, "hideTabFlow", "hideTabFlow()V", 0, (byte) 14));
        } else {
            if (!(section instanceof FolderItem)) {
                Errors.noWhenBranchMatched();
                return null;
            }
            FolderItem folderItem = (FolderItem) section;
            animationHandle = new AnimationHandle(mainActivity, DialogHost.formatGroupTitle(folderItem));
            tabHost.addGroupMenuItems(animationHandle, folderItem.group, folderItem.tabs, true);
        }
        List list = kotlin.collections.EmptyList.INSTANCE;
        List before;
        if (!zIsSearching) {
            ArrayList collected = new ArrayList<>();
            for (Section previous : (List<Section>) arrayList.subList(0, index)) {
                collected.addAll(previous.getItems());
            }
            before = collected;
        } else {
            before = list;
        }
        if (!zIsSearching) {
            list = new ArrayList<>();
            for (Section next : (List<Section>) arrayList.subList(index + 1, arrayList.size())) {
                list.addAll(next.getItems());
            }
        }
        StorageHolder storageHolder2 = tabHost.actionHandler;
        // The tabs before and after this one close as on the tab strip: the labels and icons
        // follow the reading direction.
        boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        String beforeLabel = mainActivity.getString(rtl ? NPFog.d(2139269960) : NPFog.d(2139269963));
        String afterLabel = mainActivity.getString(rtl ? NPFog.d(2139269963) : NPFog.d(2139269960));
        storageHolder2.addCloseItems(animationHandle, before, list, beforeLabel,
                rtl ? R.drawable.ic_chevron_right : R.drawable.ic_chevron_left, afterLabel,
                rtl ? R.drawable.ic_chevron_left : R.drawable.ic_chevron_right);
        if (z) {
            animationHandle.addSeparator();
            storageHolder.addFolderItems(animationHandle, (TabModel) ((SingleItemGroup) section).item, this.filterQuery);
        }
        animationHandle.show();
        return animationHandle;
    }

    public final int getSpanCount() {
        AppCompatActivity baseActivity = this.tabHost.activity;
        RecyclerView recyclerView = this.recyclerView;
        int width = recyclerView.getWidth();
        Integer numValueOf = width > 0 ? Integer.valueOf(width) : null;
        int iIntValue = numValueOf != null ? numValueOf.intValue() : MyScreen.getBestDialogWidth(baseActivity);
        float f = iIntValue / baseActivity.getResources().getDisplayMetrics().density;
        ViewMode displayMode = getDisplayMode();
        // Icon tiles are 84 dp wide, at least four a row; cards 170 dp, at least two.
        if (displayMode == ViewMode.ICON) {
            return Math.max(4, (int) (f / 84.0f));
        }
        return Math.max(2, (int) (f / 170.0f));
    }
}
