package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.MyScreen;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MaxHeightFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import np.NPFog;

public final class DialogHost {

    public static final int defaultFlags = ClassLoaderHolder.DEFAULT_FLAGS;
    public static final LocaleComparator defaultFormatter = new LocaleComparator((byte) 2);
    public final TabSwitcherAnimator sheetHelper;
    public List playingTabs;
    public final View panel;
    public List tabGroups;
    public final View root;
    public String searchText;
    public final TabManager browser;
    public final MaxHeightFrameLayout contentFrame;
    public String layoutSignature;
    public final View searchIcon;
    public final TextView titleText;
    public final LinearLayout chipRow;
    public final StorageHolder actionHandler;
    public final View defaultIcon;
    public final HorizontalScrollView chipScroll;
    public ViewMode layoutMode;
    public final View overlay;
    public final FrameLayout tabRow;
    public final EditText searchField;
    public final TabLayoutController tabAdapter;
    public boolean scrollPending;
    public final MainActivity activity;
    public final TabLayoutController searchAdapter;
    public String selectedKey;
    public final ThumbnailManager previewManager;
    public final View clearButton;
    public final View scrollContainer;
    public final View backdrop;
    public int pendingValue;

    public DialogHost(MainActivity a, TabManager b, View c) {
        c.getClass();
        activity = a;
        browser = b;
        root = c;
        View findViewById = c.findViewById(NPFog.d(2140907598));
        findViewById.getClass();
        overlay = findViewById;
        View findViewById2 = c.findViewById(NPFog.d(2140907599));
        findViewById2.getClass();
        backdrop = findViewById2;
        View findViewById3 = c.findViewById(NPFog.d(2140907596));
        findViewById3.getClass();
        panel = findViewById3;
        View findViewById4 = c.findViewById(NPFog.d(2140907638));
        findViewById4.getClass();
        titleText = (TextView)findViewById4;
        View findViewById5 = c.findViewById(NPFog.d(2140907592));
        findViewById5.getClass();
        contentFrame = (MaxHeightFrameLayout)findViewById5;
        View findViewById6 = c.findViewById(NPFog.d(2140909406));
        findViewById6.getClass();
        searchIcon = findViewById6;
        View findViewById7 = c.findViewById(NPFog.d(2140909218));
        findViewById7.getClass();
        defaultIcon = findViewById7;
        View findViewById8 = c.findViewById(NPFog.d(2140909405));
        findViewById8.getClass();
        searchField = (EditText)findViewById8;
        View findViewById9 = c.findViewById(NPFog.d(2140909404));
        findViewById9.getClass();
        clearButton = findViewById9;
        View findViewById10 = c.findViewById(NPFog.d(2140909400));
        findViewById10.getClass();
        scrollContainer = findViewById10;
        View findViewById11 = c.findViewById(NPFog.d(2140909403));
        findViewById11.getClass();
        chipScroll = (HorizontalScrollView)findViewById11;
        View findViewById12 = c.findViewById(NPFog.d(2140909402));
        findViewById12.getClass();
        chipRow = (LinearLayout)findViewById12;
        View findViewById13 = c.findViewById(NPFog.d(2140909401));
        findViewById13.getClass();
        tabRow = (FrameLayout)findViewById13;
        playingTabs = tabGroups = Collections.emptyList();
        scrollPending = true;
        ViewMode.DEFAULT.getClass();
        layoutMode = PrefHelper.currentTabStyle();
        actionHandler = new StorageHolder(a, b, (byte) 11);
        View findViewById14 = c.findViewById(NPFog.d(2140909376));
        findViewById14.getClass();
        tabAdapter = new TabLayoutController(this, (RecyclerView) findViewById14, false);
        View findViewById15 = c.findViewById(NPFog.d(2140907595));
        findViewById15.getClass();
        searchAdapter = new TabLayoutController(this, (RecyclerView) findViewById15, true);
        DownloaderFactoryRef releaseRef = new DownloaderFactoryRef(0, this, DialogHost.class, "releasePreviews", "releasePreviews()V", 0, (byte) 15);
        DownloaderFactoryRef restoreRef = new DownloaderFactoryRef(0, this, DialogHost.class, "restorePreviews", "restorePreviews()V", 0, (byte) 16);
        previewManager = new ThumbnailManager(a, releaseRef, restoreRef);
        Object defaultState = TabSwitcherAnimator.DEFAULT_STATE;
        ViewParent overlayParent = c.getParent();
        overlayParent.getClass();
        ViewGroup rootParent = (ViewGroup) overlayParent;
        sheetHelper = new TabSwitcherAnimator(c, rootParent);
        backdrop.setOnClickListener(new TabSitesClickListener(this, (byte) 2));
        View findViewById16 = c.findViewById(NPFog.d(2140907597));
        findViewById16.setOnClickListener(new TabSitesClickListener(this, (byte) 3));
        titleText.setOnClickListener(new TabSitesClickListener(this, (byte) 4));
        View findViewById17 = c.findViewById(NPFog.d(2140907593));
        findViewById17.setOnClickListener(new TabSitesClickListener(this, (byte) 5));
        searchField.addTextChangedListener(new SearchTextWatcher(this, (byte) 12));
        searchField.setOnEditorActionListener(new EditorActionHandler(this, (byte) 1));
        View findViewById18 = c.findViewById(NPFog.d(2140909407));
        findViewById18.setOnClickListener(new TabSitesClickListener(this, (byte) 6));
        reloadAdapters();
        scrollContainer.addOnLayoutChangeListener(new LayoutChangeDispatcher(this, (byte) 12));
        BackupNotifyRunnable runnable = new BackupNotifyRunnable((byte) 17);
        Thread thread = new Thread(runnable, "TabSitesWarmUp");
        thread.setPriority(1);
        thread.start();
    }

    // First tab of the site that has an icon, else its last tab
    public static TabModel findPreviewTab(TabInfo tab) {
        List tabs = tab.tabs;
        Iterator it = tabs.iterator();
        Object obj = null;
        while (it.hasNext()) {
            Object element = it.next();
            TabModel it2 = (TabModel) element;
            if ((it2.getIcon() != null)) {
                obj = element;
                break;
            }
        }
        TabModel tm = (TabModel) obj;
        if ((tm != null)) {
            return tm;
        } else {
            return (TabModel) CollectionUtils2.lastOrNull(tabs);
        }
    }

    /** What a site's chip shows (key, title, tab count, whether it has an icon), for the chips' cache key. */
    public static String chipSignature(Object item) {
        TabInfo site = (TabInfo) item;
        TabModel preview = findPreviewTab(site);
        return site.key + ":" + site.title + ":" + site.tabs.size() + ":" + (preview != null && preview.getIcon() != null);
    }

    public static String formatGroupTitle(FolderItem folderItem) {
        return new StringBuilder().append(folderItem.group.name).append("  \u00b7  ").append(folderItem.tabs.size()).toString();
    }

    public static void loadThumbnail(DialogHost manager, TabModel iconTab, ImageView iconView) {
        int accentColor = manager.activity.getThemeRefresher().getPalette().icon;
        UiHelpers.loadIcon(iconTab, iconView, accentColor);
    }

    public static View createChip(DialogHost manager, String tabTitle, String subtitleText, boolean selected, ObjectPair colorPair, boolean showDot, int flags) {
        int iconRes;
        if ((flags & 0x10) != 0)
            iconRes = 0;
        else
            iconRes = R.drawable.ic_more_horiz;
        int keepIconSlot = (flags & 0x20) != 0 ? 0 : 1;
        boolean dotShown = (flags & 0x40) == 0 ? showDot : false;
        Number backgroundNumber = (Number) colorPair.first;
        int backgroundColor = backgroundNumber.intValue();
        Number textNumber = (Number) colorPair.second;
        int textColor = textNumber.intValue();
        LayoutInflater inflater = LayoutInflater.from(manager.activity);
        View itemView = inflater.inflate(NPFog.d(2140711482), manager.chipRow, false);
        int accentColor = -13664019;
        if (selected) {
            backgroundColor = accentColor;
        }
        GradientDrawable chipBg = new GradientDrawable();
        chipBg.setCornerRadius(DimensionUtils.dpToPx(16.0f));
        chipBg.setColor(backgroundColor);
        ColorStateList rc = ColorStateList.valueOf(0x33808080);
        itemView.setBackground(new RippleDrawable(rc, chipBg, null));
        itemView.setSelected(selected);
        if (selected)
            textColor = -1;
        View labelView = itemView.findViewById(NPFog.d(2140909255));
        labelView.getClass();
        TextView label = (TextView)labelView;
        int labelVisible;
        if (tabTitle.length() > 0)
            labelVisible = 0;
        else
            labelVisible = 8;
        label.setVisibility(labelVisible);
        label.setText((CharSequence)tabTitle);
        label.setTextColor(textColor);
        int textStyle;
        if (selected)
            textStyle = 1;
        else
            textStyle = 0;
        label.setTypeface(null, textStyle);
        View urlView = itemView.findViewById(NPFog.d(2140909272));
        urlView.getClass();
        TextView subtitle = (TextView)urlView;
        int subtitleVisible;
        if (subtitleText != null)
            subtitleVisible = 0;
        else
            subtitleVisible = 8;
        subtitle.setVisibility(subtitleVisible);
        subtitle.setText((CharSequence)subtitleText);
        subtitle.setTextColor(ColorUtils.withAlpha(textColor, 176));
        View icon = itemView.findViewById(NPFog.d(2140909254));
        ImageView iconImage = (ImageView)icon;
        if (iconRes != 0) {
            iconImage.setImageResource(iconRes);
            iconImage.setColorFilter(textColor);
        }
        ViewParent iconParent = iconImage.getParent();
        iconParent.getClass();
        View iconContainer = (View) iconParent;
        int iconVisible;
        if (iconRes != 0 || keepIconSlot != 0)
            iconVisible = 0;
        else
            iconVisible = 8;
        iconContainer.setVisibility(iconVisible);
        if (tabTitle.length() == 0) {
            ViewGroup.LayoutParams iconLp = iconContainer.getLayoutParams();
            iconLp.getClass();
            ((ViewGroup.MarginLayoutParams) iconLp).setMarginEnd(0);
        }
        View dotView = itemView.findViewById(NPFog.d(2140909273));
        dotView.getClass();
        View dot = dotView;
        int dotVisible;
        if (!dotShown)
            dotVisible = 8;
        else
            dotVisible = 0;
        dot.setVisibility(dotVisible);
        int dotColor;
        if (selected)
            dotColor = -1;
        else
            dotColor = accentColor;
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(GradientDrawable.OVAL);
        dotBg.setColor(dotColor);
        dotBg.setStroke(DimensionUtils.dpToPx(1.0f), backgroundColor);
        dot.setBackground(dotBg);
        return itemView;
    }

    public final void addGroupMenuItems(
            AnimationHandle menu,
            ItemGroup group,
            ArrayList tabs,
            boolean canUngroup) {
        Context context = activity;
        if (canUngroup) {
            String text = context.getString(NPFog.d(2139269441));
            text.getClass();
            menu.addMenuItem(R.drawable.ic_folder_black_24dp, text, false, false, new TabAction(this, group, (byte) 0));
        }
        String text1 = context.getString(NPFog.d(2139269521));
        text1.getClass();
        menu.addMenuItem(R.drawable.ic_edit_pencil, text1, false, false, new TabAction(this, group, (byte) 1));
        String text2 = context.getString(NPFog.d(2139270885));
        text2.getClass();
        menu.addMenuItem(R.drawable.ic_folder_remove, text2, false, false, new TabAction(this, group, (byte) 2));
        String text3 = context.getString(NPFog.d(2139269954));
        text3.getClass();
        menu.addMenuItem(R.drawable.ic_delete_sweep_black_24dp, text3, false, false, new Refreshable(this, tabs, (byte) 9));
    }

    public final void addSiteMenuItems(AnimationHandle menu, TabInfo site) {
        TabManager browser = this.browser;
        LabelProvider sortedSites = browser.getTabsIterator();
        List siteTabs = site.tabs;
        HashSet allDirectlyInFolder = new HashSet();
        Iterator it = siteTabs.iterator();
        while (it.hasNext()) {
            List path = sortedSites.pathOfItem((TabModel) it.next());
            Object obj = CollectionUtils2.firstOrNull(path);
            String stringObj = (String) obj;
            allDirectlyInFolder.add(stringObj);
        }
        // The single folder all tabs of the site sit in, if there is one
        Object singleOrNull = null;
        if ((allDirectlyInFolder instanceof List)) {
            int size = ((List) allDirectlyInFolder).size();
            if (size == 1)
                singleOrNull = ((List) allDirectlyInFolder).get(0);
        } else {
            Iterator iterator = allDirectlyInFolder.iterator();
            if (iterator.hasNext()) {
                singleOrNull = iterator.next();
                if (iterator.hasNext())
                    singleOrNull = null;
            }
        }
        String directParent = (String) singleOrNull;
        Object allInDirectParent = null;
        if (directParent != null) {
            List list = browser.currentTabList;
            list.getClass();
            List allInDirectParentList = sortedSites.filterByPath(directParent, list);
            allInDirectParent = allInDirectParentList.size() == siteTabs.size();
        }
        int tabCount = siteTabs.size();
        MainActivity context = activity;
        if (tabCount > 1 && !Intrinsics.areEqual(allInDirectParent, Boolean.TRUE)) {
            String text = context.getString(NPFog.d(2139269196));
            text.getClass();
            menu.addMenuItem(R.drawable.ic_create_new_folder_black_24dp, text, false, false, new MapEntryUpdater(this, site, (byte) 0));
        }
        Object[] objArr = new Object[1];
        int count = siteTabs.size();
        Resources resources = context.getResources();
        objArr[0] = count;
        String format = resources.getQuantityString(R.plurals.close_site_tabs, count, objArr);
        format.getClass();
        menu.addMenuItem(R.drawable.ic_delete_sweep_black_24dp, format, false, false, new MapEntryUpdater(this, site, (byte) 1));
    }

    public final void showUngroupedMessage(ItemGroup group, boolean canUndo) {
        MainActivity activity = this.activity;
        if (canUndo) {
            ViewGroup snackBarContainer = activity.getSnackBarContainer();
            Object[] formatArgs = new Object[]{group.name};
            String message = activity.getString(NPFog.d(2139270056), formatArgs);
            int iconRes = R.drawable.ic_edit_for_snackbar;
            String actionText = activity.getString(NPFog.d(2139269520));
            StorageHolder action = new StorageHolder(this, group, (byte) 12);
            ActivityUtils.showSnackbar(snackBarContainer, message, iconRes, actionText, action, null);
            return;
        }
        Object[] formatArgs = new Object[]{group.name};
        String message = activity.getString(NPFog.d(2139269320), formatArgs);
        message.getClass();
        BrowserUtils2.makeInfoToast(activity, message, 12).show();
    }

    /** Frees the tab previews while the app is in the background (ThumbnailManager). */
    public final void releasePreviews() {
        tabAdapter.releasePreviews();
        searchAdapter.releasePreviews();
    }

    /** Binds the lists anew once the app is back, so the previews load again. */
    public final void restorePreviews() {
        tabAdapter.adapter.notifyDataSetChanged();
        searchAdapter.adapter.notifyDataSetChanged();
    }

    public final void reloadAdapters() {
        ViewMode.DEFAULT.getClass();
        layoutMode = PrefHelper.currentTabStyle();
        tabAdapter.applyLayoutMode();
        searchAdapter.applyLayoutMode();
    }

    public final void rebuildSiteChips() {
        int rowWidth = scrollContainer.getWidth();
        if (rowWidth <= 0)
            return;
        int cardColor = getChipColor();
        MainActivity context = activity;
        int resColor = context.computeThemeColor();
        TabManager manager = this.browser;
        int tabCount = manager.currentTabList.size();
        TabModel currentTab = manager.getCurrentTab();
        String currentSwitchKey = null;
        if (currentTab != null) {
            Logger2 logger = HostListUtils.cache;
            String currentUrl = currentTab.getUrl();
            if (UrlNavigationHelper.isWhitelisted(currentUrl))
                currentUrl = null;
            currentSwitchKey = HostListUtils.getTitleForUrl(currentUrl);
        }
        Logger2 logger = HostListUtils.cache;
        boolean hasFolders = HostListUtils.containsFolder(tabGroups);
        // The chips are rebuilt only when something they show has changed
        String cacheKey = rowWidth + "|" + selectedKey + "|" + currentSwitchKey + "|" + tabCount + "|" + cardColor + "|"
                + resColor + "|" + playingTabs.size() + "|" + hasFolders + "|"
                + CollectionUtils2.joinToString(tabGroups, ",", null, null, (kotlin.jvm.functions.Function1) DialogHost::chipSignature, 30);
        if (cacheKey.equals(layoutSignature))
            return;
        layoutSignature = cacheKey;
        LinearLayout viewportSpacer = chipRow;
        viewportSpacer.removeAllViews();
        FrameLayout tabBtn = tabRow;
        tabBtn.removeAllViews();
        Integer cardColorValue = cardColor;
        Number resColorValue = resColor;
        ObjectPair chipColors = new ObjectPair(cardColorValue, resColorValue);
        String allSlotLabel = context.getString(R.string.all_sites);
        allSlotLabel.getClass();
        View allView = createChip(this, allSlotLabel, null, (selectedKey == null), chipColors, false, 112);
        int chipDescRes = R.string.all_sites;
        String chipDesc = context.getString(chipDescRes);
        Resources chipResources = context.getResources();
        Object[] chipFmtArgs = new Object[1];
        chipFmtArgs[0] = tabCount;
        String chipCount = chipResources.getQuantityString(R.plurals.tab_count, tabCount, chipFmtArgs);
        StringBuilder chipSb = new StringBuilder().append(chipDesc).append(", ").append(chipCount);
        allView.setContentDescription(chipSb.toString());
        allView.setOnClickListener(new TabSitesClickListener(this, (byte) 0));
        viewportSpacer.addView(allView);
        if (!playingTabs.isEmpty()) {
            boolean isPlayingSelected = Intrinsics.areEqual(selectedKey, "\u0000playing");
            int playingCount = playingTabs.size();
            String playingLabel = context.getString(NPFog.d(2139269409));
            playingLabel.getClass();
            String playingUrl = formatCount(playingCount);
            View playingView = createChip(this, playingLabel, playingUrl, isPlayingSelected, chipColors, false, 80);
            View playingIcon = playingView.findViewById(R.id.site_chip_icon);
            ImageView playingImage = (ImageView)playingIcon;
            LoadingBarsDrawable playingDrawable = new LoadingBarsDrawable();
            int playingDrawableColor = -1;
            if (!isPlayingSelected)
                playingDrawableColor = resColorValue.intValue();
            int tint = playingDrawableColor;
            playingDrawable.setTint(tint);
            playingDrawable.start();
            playingImage.setImageDrawable(playingDrawable);
            String playingDesc = context.getString(NPFog.d(2139270864));
            Resources playingDescResources = context.getResources();
            Object[] playingDescFmtArgs = new Object[1];
            playingDescFmtArgs[0] = playingCount;
            String playingDescCount = playingDescResources.getQuantityString(R.plurals.tab_count, playingCount, playingDescFmtArgs);
            StringBuilder playingDescSb = new StringBuilder().append(playingDesc).append(", ").append(playingDescCount);
            playingView.setContentDescription(playingDescSb.toString());
            playingView.setOnClickListener(
                    new PlayingChipClickListener(this, isPlayingSelected, (byte) 2));
            viewportSpacer.addView(playingView);
        }
        if ((hasFolders)) {
            List sites = tabGroups;
            sites.getClass();
            Iterator iterator = sites.iterator();
            Object selectedFolderObj = null;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                TabInfo siteItem = (TabInfo) element;
                if (siteItem.key.equals(currentSwitchKey) && HostListUtils.isFolder(siteItem)) {
                    selectedFolderObj = element;
                    break;
                }
            }
            TabInfo selectedFolderForReorder = (TabInfo) selectedFolderObj;

            // The current site's folder first, then the other folders, then the remaining sites
            List singleSiteOrEmpty = CollectionUtils3.singletonList(selectedFolderForReorder);
            ArrayList folderSites = new ArrayList();
            Iterator it2 = sites.iterator();
            while (it2.hasNext()) {
                Object element = it2.next();
                TabInfo site2 = (TabInfo) element;
                if (HostListUtils.isFolder(site2)) {
                    folderSites.add(element);
                }
            }

            ArrayList reordered = CollectionUtils2.plus(singleSiteOrEmpty, folderSites);

            HashSet seen = new HashSet();
            ArrayList unique = new ArrayList();
            Iterator uniqueIterator2 = reordered.iterator();
            while (uniqueIterator2.hasNext()) {
                Object element = uniqueIterator2.next();
                TabInfo uniqueSite = (TabInfo) element;
                if ((seen.add(uniqueSite.key)))
                    unique.add(element);
            }

            HashSet folderKeys = new HashSet();
            Iterator keysIterator = unique.iterator();
            while (keysIterator.hasNext()) {
                Object element = keysIterator.next();
                TabInfo folderItem = (TabInfo) element;
                folderKeys.add(folderItem.key);
            }
            Iterable allSorted = (Iterable) HostListUtils.filterAndSort("", sites).second;

            ArrayList nonFolderSorted = new ArrayList();
            Iterator nonFolderIterator = allSorted.iterator();
            while (nonFolderIterator.hasNext()) {
                Object element = nonFolderIterator.next();
                TabInfo nonFolderItem = (TabInfo) element;
                if (!folderKeys.contains(nonFolderItem.key))
                    nonFolderSorted.add(element);
            }
            ArrayList orderedSites = CollectionUtils2.plus(unique, nonFolderSorted);
            for (Object item2 : orderedSites) {
                Object[] countArgs = new Object[1];
                TabInfo site3 = (TabInfo) item2;
                boolean isCurrentSite = site3.key.equals(currentSwitchKey);
                boolean isChipSelected = site3.key.equals(selectedKey);
                int siteTabCount = site3.tabs.size();
                View siteView = createChip(this, site3.label, formatCount(siteTabCount), isChipSelected, chipColors, isCurrentSite, 16);
                String siteChipDesc = site3.title;
                Resources siteChipResources = context.getResources();
                countArgs[0] = siteTabCount;
                String countDesc = siteChipResources.getQuantityString(R.plurals.tab_count, siteTabCount, countArgs);
                StringBuilder siteDesc = new StringBuilder(siteChipDesc).append(", ").append(countDesc);
                siteView.setContentDescription(siteDesc.toString());
                siteView.setOnClickListener(new CertificateClickAction(this, isChipSelected, site3));
                siteView.setOnLongClickListener(new ContextMenuLongClickListener(this, site3, (byte) 12));
                viewportSpacer.addView(siteView);
                TabModel firstTab = findPreviewTab(site3);
                if (firstTab != null) {
                    View siteIcon = siteView.findViewById(NPFog.d(2140909254));
                    siteIcon.getClass();
                    ImageView siteImageView = (ImageView) siteIcon;
                    loadThumbnail(this, firstTab, siteImageView);
                }
            }
        }
        Iterator chipIterator = ClampUtils.range(0, viewportSpacer.getChildCount()).iterator();
        int totalChipWidth = 0;
        while (true) {
            IntIterator indices = (IntIterator) chipIterator;
            if (!indices.hasNext()) {
                break;
            }
            View child = viewportSpacer.getChildAt(indices.nextInt());
            child.getClass();
            child.measure(0, 0);
            ViewGroup.LayoutParams clp = child.getLayoutParams();
            clp.getClass();
            ViewGroup.MarginLayoutParams chipLp = (ViewGroup.MarginLayoutParams) clp;
            int childHeadsUpWidth = totalChipWidth;
            int staticStartWidth = child.getMeasuredWidth();
            int startMargin = chipLp.getMarginStart();
            int childTotalWidth = staticStartWidth + startMargin;
            int endMargin = chipLp.getMarginEnd();
            childTotalWidth += endMargin;
            totalChipWidth = childHeadsUpWidth + childTotalWidth;
        }
        View chipScroll = this.chipScroll;
        int scrollInnerStart = totalChipWidth;
        totalChipWidth = scrollInnerStart + chipScroll.getPaddingStart();
        totalChipWidth += chipScroll.getPaddingEnd();
        View tabsBtn = createChip(this, "", null, false, chipColors, false, 96);
        String moreDesc = context.getString(NPFog.d(2139270723));
        tabsBtn.setContentDescription(moreDesc);
        tabsBtn.setOnClickListener(new TabSitesClickListener(this, (byte) 1));
        tabBtn.addView(tabsBtn);
        // The extra button is only needed when the chips overflow the row
        int tabBtnVisibleRes = 8;
        if (totalChipWidth > rowWidth)
            tabBtnVisibleRes = 0;
        tabBtn.setVisibility(tabBtnVisibleRes);
        if (!scrollPending)
            return;
        scrollPending = false;
        chipScroll.post(new DarkModeTask(this, false, (byte) 6));
    }

    public final int getChipColor() {
        SparseIntArray myCardColor = ThemeTinter.attrIndexMap;
        int cardColor = Codec.resolveAttrColor(activity, R.attr.myCardColor, -7829368);
        if ((MyScreen.isTooDark(cardColor)))
            cardColor = ColorUtils.blend(cardColor, 0.09f, -1);
        return cardColor;
    }

    public final FolderItemResult findTabPreviewBounds(TabModel tab) {
        if ((tab != null)) {
            TabLayoutController target;
            if (!isGroupOverlayShown() || !(target = searchAdapter).containsTab(tab)) {
                target = tabAdapter;
            }
            RecyclerView recycler = target.recyclerView;
            ArrayList items = (ArrayList) target.adapter.items;
            int size = items.size();
            int tabIndex = 0;
            int position = 0;
            while (true) {
                if (position >= size) {
                    tabIndex = -1;
                    break;
                }
                Object item5 = items.get(position);
                position++;
                Section sectionItem = (Section) item5;
                if (sectionItem instanceof SingleItemGroup && ((SingleItemGroup) sectionItem).item == tab) {
                    break;
                }
                tabIndex++;
            }
            if (tabIndex >= 0) {
                RecyclerView.ViewHolder genericVh = recycler.findViewHolderForAdapterPosition(tabIndex);
                TabViewHolder match;
                if (genericVh instanceof TabViewHolder) {
                    match = (TabViewHolder) genericVh;
                } else {
                    match = null;
                }
                if (match != null) {
                    View itemView = match.itemView;
                    CardView cardHolder = match.cardView;
                    if (itemView.isAttachedToWindow() && !(itemView.getAlpha() <= 0.0f)) {
                        ViewParent root = target.tabHost.root.getParent();
                        View anchorRoot;
                        if (root instanceof View) {
                            anchorRoot = (View) root;
                        } else {
                            anchorRoot = null;
                        }
                        if (anchorRoot != null) {
                            if (target.getDisplayMode() != ViewMode.ICON && target.getDisplayMode() != ViewMode.LIST) {
                                ImageView icon = match.thumbnail;
                                if (icon != null) {
                                    if (icon.getVisibility() != 0) {
                                        icon = null;
                                    }
                                    if (icon != null) {
                                        RectF anchorRect = BrowserUtils2.getViewBoundsInAncestor(icon, anchorRoot);
                                        if (anchorRect != null) {
                                            RectF recyclerRect = BrowserUtils2.getViewBoundsInAncestor(recycler, anchorRoot);
                                            if (recyclerRect != null && RectF.intersects(anchorRect, recyclerRect)) {
                                                float scale = anchorRect.width() / icon.getWidth();
                                                ViewParent iconParent = icon.getParent();
                                                CardView radiusSource;
                                                if (iconParent instanceof CardView) {
                                                    radiusSource = (CardView) iconParent;
                                                } else {
                                                    radiusSource = null;
                                                }
                                                float previewCornerRadius = (radiusSource != null ? radiusSource.getRadius() : cardHolder.getRadius()) * scale;
                                                if (target.getDisplayMode() == ViewMode.STACK) {
                                                    // Cut the preview off where the next stacked card begins
                                                    tabIndex++;
                                                    RecyclerView.ViewHolder trailingHolder = recycler.findViewHolderForAdapterPosition(tabIndex);
                                                    TabViewHolder nextHolder;
                                                    if (trailingHolder instanceof TabViewHolder) {
                                                        nextHolder = (TabViewHolder) trailingHolder;
                                                    } else {
                                                        nextHolder = null;
                                                    }
                                                    if (nextHolder != null) {
                                                        RectF nextAnchor = BrowserUtils2.getViewBoundsInAncestor(nextHolder.cardView, anchorRoot);
                                                        if (nextAnchor != null) {
                                                            float top = nextAnchor.top;
                                                            if (top < anchorRect.bottom) {
                                                                anchorRect.bottom = Math.max(anchorRect.top, top);
                                                            }
                                                        }
                                                    }
                                                }
                                                boolean supportsPreview = target.getDisplayMode().usesTopCrop();
                                                HashMap previewCache = TabPreviews.previewCache;
                                                Bitmap previewBitmap;
                                                if (icon.getTag(R.id.tab_preview_shown) != null
                                                        || icon.getTag(R.id.tab_preview_live) != null) {
                                                    Object tag = icon.getTag(R.id.tab_preview_live);
                                                    LabeledBitmap livePreview;
                                                    if (tag instanceof LabeledBitmap) {
                                                        livePreview = (LabeledBitmap) tag;
                                                    } else {
                                                        livePreview = null;
                                                    }
                                                    if (livePreview != null) {
                                                        previewBitmap = livePreview.bitmap;
                                                        if (previewBitmap.isRecycled()) {
                                                            previewBitmap = null;
                                                        }
                                                    } else {
                                                        Drawable drawable = icon.getDrawable();
                                                        BitmapDrawable bitmapDrawable;
                                                        if (drawable instanceof BitmapDrawable) {
                                                            bitmapDrawable = (BitmapDrawable) drawable;
                                                        } else {
                                                            bitmapDrawable = null;
                                                        }
                                                        if (bitmapDrawable == null) {
                                                            previewBitmap = null;
                                                        } else {
                                                            previewBitmap = bitmapDrawable.getBitmap();
                                                            if (previewBitmap == null || previewBitmap.isRecycled() || previewBitmap.getWidth() <= 0
                                                                    || previewBitmap.getHeight() <= 0) {
                                                                previewBitmap = null;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    previewBitmap = null;
                                                }
                                                return new FolderItemResult(anchorRect, previewCornerRadius, supportsPreview, previewBitmap, false);
                                            }
                                        }
                                        return null;
                                    }
                                }
                                return null;
                            }
                            RectF anchorBounds = BrowserUtils2.getViewBoundsInAncestor(cardHolder, anchorRoot);
                            if (anchorBounds != null) {
                                RectF recyclerBounds2 = BrowserUtils2.getViewBoundsInAncestor(recycler, anchorRoot);
                                if (recyclerBounds2 != null && RectF.intersects(anchorBounds, recyclerBounds2)) {
                                    float radius = cardHolder.getRadius();
                                    float previewCornerRadius = anchorBounds.width() * radius / cardHolder.getWidth();
                                    return new FolderItemResult(anchorBounds, previewCornerRadius, true, null, true);
                                }
                            }
                            return null;
                        }
                    }
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    public final void hideGroupOverlay(boolean animate) {
        int visibility = overlay.getVisibility();
        View holderView = null;
        TabLayoutController search = searchAdapter;
        if (visibility == 0) {
            String groupKey = search.filterQuery;
            search.filterQuery = null;
            int groupIndex = 0;
            OverlayHideAction hideAction = new OverlayHideAction(this, (byte) 0);
            if (animate) {
                this.backdrop.animate().alpha(0.0F).setDuration(180L).start();
                panel.animate().alpha(0.0F).scaleX(0.92F).scaleY(0.92F).translationY(DimensionUtils.dpToPx(24.0F)).setDuration(180L)
                        .withEndAction(hideAction).start();
            } else {
                hideAction.run();
            }
            TabLayoutController controller = this.tabAdapter;
            controller.refreshTabs();
            if (groupKey != null) {
                // Bring the closed group's entry back into view
                ArrayList items = (ArrayList) controller.adapter.items;
                int size = items.size();
                int position = 0;
                while (true) {
                    if (position >= size) {
                        groupIndex = -1;
                        break;
                    }
                    Object item = items.get(position);
                    position++;
                    Section section = (Section) item;
                    if (section instanceof FolderItem && Intrinsics.areEqual(((FolderItem) section).group.key, groupKey)) {
                        break;
                    }
                    groupIndex++;
                }
                Number number = groupIndex;
                if (groupIndex < 0) {
                    number = null;
                }
                if (number != null) {
                    int index = number.intValue();
                    RecyclerView recycler = controller.recyclerView;
                    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        holderView = holder.itemView;
                    }
                    if (holderView != null && (controller.getDisplayMode() == ViewMode.STACK
                            ? holderView.getTop() >= 0 && holderView.getTop() <= recycler.getHeight() - DimensionUtils.dpToPx(96.0F)
                            : holderView.getTop() >= 0 && holderView.getBottom() <= recycler.getHeight())) {
                        return;
                    }
                    controller.scrollToIndex(index);
                }
                return;
            }
            return;
        }
        search.filterQuery = null;
    }

    public final ItemGroup getOpenGroup() {
        String siteKey = searchAdapter.filterQuery;
        if ((siteKey != null)) {
            return (ItemGroup) ((LinkedHashMap) this.browser.getGroupMap()).get(siteKey);
        }
        return null;
    }

    public final void closeSearch() {
        if (this.searchText == null) {
            return;
        }
        this.searchText = null;
        EditText searchField = this.searchField;
        searchField.setText("");
        searchField.clearFocus();
        BrowserUtils2.hideKeyboard(this.activity);
        this.searchIcon.setVisibility(8);
        this.defaultIcon.setVisibility(0);
        this.clearButton.setVisibility(8);
        TabLayoutController directChild = this.tabAdapter;
        directChild.updateBottomMargin();
        directChild.recyclerView.post(new ScrollTopRunnable(directChild, (byte) 0));
        directChild.refreshTabs();
        directChild.scrollToTab(this.browser.getCurrentTab());
    }

    public final String formatCount(int count) {
        return String.format(activity.getResources().getConfiguration().getLocales().get(0), "%d",
                Arrays.copyOf(new Object[]{Integer.valueOf(count)}, 1));
    }

    public final boolean isGroupOverlayShown() {
        return this.overlay.getVisibility() == 0 && this.searchAdapter.filterQuery != null;
    }

    public final String getTopLevelGroup(TabModel tab) {
        String topLevelGroup;
        if ((tab != null)) {
            topLevelGroup = (String) CollectionUtils2.firstOrNull(this.browser.getTabsIterator().pathOfItem(tab));
        } else {
            topLevelGroup = null;
        }
        return topLevelGroup;
    }

    public final void refresh() {
        int visibility = this.root.getVisibility();
        TabLayoutController search = this.searchAdapter;
        TabLayoutController controller = this.tabAdapter;
        if (visibility == 8) {
            // Hidden: refresh once shown again
            controller.needsUpdate = true;
            search.needsUpdate = true;
            return;
        }
        if (controller.touchCallback.activeHolder != null) {
            controller.needsUpdate = true;
        } else {
            controller.refreshTabs();
        }
        if (!isGroupOverlayShown()) {
            return;
        }
        String groupKey = search.filterQuery;
        if (groupKey != null) {
            TabManager browser = this.browser;
            LabelProvider tree = browser.getTabsIterator();
            List tabs = browser.currentTabList;
            tabs.getClass();
            if (!tree.filterByPath(groupKey, tabs).isEmpty()) {
                if (search.touchCallback.activeHolder != null) {
                    search.needsUpdate = true;
                } else {
                    search.refreshTabs();
                }
                updateGroupTitle();
                return;
            }
        }
        hideGroupOverlay(true);
    }

    public final void showGroupOverlay(ItemGroup group, View anchor) {
        View overlay = this.overlay;
        int alreadyShown = overlay.getVisibility() == 0 ? 1 : 0;
        String groupKey = group.key;
        TabLayoutController controller = this.searchAdapter;
        controller.filterQuery = groupKey;
        controller.applyLayoutMode();
        controller.refreshTabs();
        updateGroupTitle();
        int maxHeight = DimensionUtils.dpToPx(440.0f);
        View root = this.root;
        int relativeHeight = (int) (root.getHeight() * 0.62f);
        Integer relative = relativeHeight;
        Integer pivotHeight = null;
        if (relativeHeight <= 0) {
            relative = null;
        }
        int limit = Math.min(maxHeight, relative != null ? relative.intValue() : Integer.MAX_VALUE);
        this.contentFrame.setMaxHeight(limit);
        int tabIndex = controller.indexOfTab(this.browser.getCurrentTab());
        controller.scrollToIndex(tabIndex < 0 ? 0 : tabIndex);
        if (alreadyShown != 0) {
            return;
        }
        overlay.setVisibility(0);
        View backdrop = this.backdrop;
        backdrop.setAlpha(0.0f);
        backdrop.animate().alpha(1.0f).setDuration(180L).start();
        // The panel grows out of the tapped view, or out of the middle
        float anchorCenter;
        if ((anchor != null)) {
            float anchorX = anchor.getX();
            anchorCenter = anchor.getWidth() / 2.0f + anchorX;
        } else {
            anchorCenter = root.getWidth() / 2.0f;
        }
        View panel = this.panel;
        panel.setPivotX(anchorCenter);
        int height = panel.getHeight();
        Integer panelHeight = height;
        if (height > 0) {
            pivotHeight = panelHeight;
        }
        panel.setPivotY(pivotHeight != null ? pivotHeight.intValue() : 0.0F);
        panel.setAlpha(0.0f);
        panel.setScaleX(0.92f);
        panel.setScaleY(0.92f);
        panel.setTranslationY(DimensionUtils.dpToPx(24.0f));
        panel.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationY(0.0f).setDuration(180L).start();
    }

    public final void prepareForShow(TabModel autoScrollToInitial) {
        ViewMode.DEFAULT.getClass();
        if (PrefHelper.currentTabStyle() != this.layoutMode) {
            reloadAdapters();
        } else {
            this.layoutMode = PrefHelper.currentTabStyle();
        }
        this.selectedKey = null;
        this.scrollPending = true;
        closeSearch();
        hideGroupOverlay(false);
        TabLayoutController controller = this.tabAdapter;
        controller.refreshTabs();
        controller.scrollToTab(autoScrollToInitial);
        controller.recyclerView.addOnLayoutChangeListener(new LayoutChangeHandler(controller, (byte) 0));
    }

    public final void scrollToTab(TabModel tab) {
        if (tab == null) {
            return;
        }
        if (isGroupOverlayShown()) {
            TabLayoutController search = this.searchAdapter;
            if (search.containsTab(tab)) {
                search.scrollToTab(tab);
                return;
            }
        }
        this.tabAdapter.scrollToTab(tab);
    }

    public final void selectSite(String siteKey) {
        TabLayoutController controller;
        if (Intrinsics.areEqual(siteKey, this.selectedKey)) {
            return;
        }
        this.selectedKey = siteKey;
        controller = this.tabAdapter;
        controller.refreshTabs();
        TabModel active = this.browser.getCurrentTab();
        if (controller.indexOfTab(active) >= 0) {
            controller.scrollToTab(active);
        } else {
            controller.scrollToIndex(0);
        }
        DarkModeTask scrollTask = new DarkModeTask(this, true, (byte) 6);
        this.chipScroll.post(scrollTask);
    }

    public final TabInfo getSelectedSite() {
        Object item = null;
        String siteKey = this.selectedKey;
        if ((siteKey != null)) {
            if (siteKey.equals("\u0000playing")) {
                String playingLabel = this.activity.getString(NPFog.d(2139269409));
                playingLabel.getClass();
                return new TabInfo("\u0000playing", playingLabel, playingLabel, this.playingTabs);
            }
            Iterator iterator = this.tabGroups.iterator();
            while (iterator.hasNext()) {
                Object item2 = iterator.next();
                TabInfo site = (TabInfo) item2;
                if (site.key.equals(siteKey)) {
                    item = item2;
                    break;
                }
            }
            return (TabInfo) item;
        }
        return null;
    }

    public final void showSiteMenu(TabInfo site) {
        int count = site.tabs.size();
        Object defaults = AnimationHandle.DEFAULTS;
        Object[] formatArgs = new Object[]{count};
        String title = StringBuilderUtils.join(site.title, "  \u00b7  ", this.activity.getResources().getQuantityString(R.plurals.tab_count, count, formatArgs));
        AnimationHandle sheet = new AnimationHandle(this.activity, title);
        addSiteMenuItems(sheet, site);
        sheet.show();
    }

    public final void updateGroupTitle() {
        ItemGroup activeGroup = getOpenGroup();
        if (activeGroup == null)
            return;
        List tabs = this.browser.currentTabList;
        tabs.getClass();
        int tabCount = this.browser.getTabsIterator().filterByPath(activeGroup.key, tabs).size();
        Object[] formatArgs2 = new Object[]{tabCount};
        String label = activeGroup.name + "  \u00b7  " + this.activity.getResources().getQuantityString(R.plurals.tab_count, tabCount, formatArgs2);
        this.titleText.setText((CharSequence)label);
    }

}
