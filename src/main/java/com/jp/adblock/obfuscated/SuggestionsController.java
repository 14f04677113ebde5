/*
 * Drives the suggestion list under the browser's address field and the row of source chips above
 * it. refreshSuggestions gathers four things into one request: the typed text, the other open
 * tabs, a recently copied link and the download rows. It sends that request only when it or the
 * shown source changed, or when a refresh is forced; it then cancels the fetcher's running job and
 * launches a new one. The constructor hands the fetcher a reference to show, which turns each
 * result into adapter rows and chips. setState and selectSource switch between the default view
 * and the list of one source, which loadMoreIfNeeded widens by 100 entries per page, while the
 * engine list shares the same RecyclerView by replacing its adapter until clearChipsIfNeeded
 * restores the suggestion adapter.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.view.recyclerView.NpaLinearLayoutManager;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineDispatcher;
import com.jp.commons.preference.MyPrefMgr;
import np.NPFog;

public final class SuggestionsController {
    public final ListItemAnimator dragConfig;
    public final SuggestionFetcher viewModel;
    public final CardEffects cardEffects;
    public final SuggestionAdapter adapter;
    public final TabsAdapter enginePicker;
    public final NpaLinearLayoutManager layoutManager;
    public final LinearLayout chipContainer;
    public final HorizontalScrollView chipScroll;
    /**
     * Suggestion rows built from the download list, kept between refreshes and rebuilt only when
     * the download list's version differs from downloadsVersion.
     */
    public List downloadItems;
    public final SuggestionsStyle suggestionItems;
    /**
     * Set by onSearchStarted; cleared by setState, by hideDropdown when it closes the engine list,
     * and by any refresh that sends a request without being forced.
     */
    public boolean pendingRefresh;
    public String lastQuery;
    /**
     * Holds the suggestion mode and which sources are enabled; it starts as DEFAULT, and its
     * enabled sources also configure the fetcher in the constructor.
     */
    public SuggestionList displayMode;
    public final MainActivity activity;
    /**
     * Either the default source or a ListResourceSource naming one source kind and the number of
     * entries asked for.
     */
    public ResourceSource state;
    /**
     * A clip whose description carries this timestamp is not offered again by refreshSuggestions.
     */
    public long lastClipTimestamp;
    public BookmarkObserver suggestionJob;
    public final MyInlinerEditText inputField;
    /** Web suggestions fetched lately, shown again at once for a repeated query. */
    public final SuggestionCache suggestionCache = new SuggestionCache();
    /**
     * True while the current tab is incognito, as found by the latest refresh; pickEngine uses it
     * to choose which engine preference to write.
     */
    public volatile boolean updating;
    /**
     * The request last handed to the fetcher. refreshSuggestions skips an identical one, show
     * reads whether it asked for chips, and clearChipsIfNeeded resets it to null so the next
     * refresh is always sent.
     */
    public ResourceRequest2 lastState;
    /**
     * While true, refreshSuggestions treats the query as empty whatever the field holds.
     */
    public boolean suppressAutocomplete;
    /**
     * The value of state when the last request was sent, so a change of source alone also triggers
     * a new fetch.
     */
    public ResourceSource lastInput;
    public MenuKind source;
    /**
     * Records at search start whether a one-source list was showing; setState clears it.
     */
    public boolean chipsWereShown;
    /**
     * Set while a larger page is being requested, so further scrolling does not ask for another;
     * setState clears it.
     */
    public boolean loadingMore;
    public final ControllerTask updateRunnable;
    /**
     * The latest result passed to show; loadMoreIfNeeded reads its hasMore flag and its active
     * tab.
     */
    public SuggestionsResult pendingChipState;
    /**
     * Version of the download list the cached rows were built from, starting at -1 before any were
     * built.
     */
    public int downloadsVersion;
    public final RecyclerView recyclerView;

    public final ViewGroup container;
    public static final CoroutineDispatcher DISPATCHER;

    static {
        // Fetches run on a shared IO dispatcher limited to one task at a time, so two suggestion
        // fetches never run in parallel on it.
        DISPATCHER = IoDispatcher.shared.limitedParallelism(1, null);
    }

    public SuggestionsController(MainActivity activity, ViewGroup container, RecyclerView recyclerView, MyInlinerEditText inputField) {
        this.activity = activity;
        this.container = container;
        this.recyclerView = recyclerView;
        this.inputField = inputField;
        this.suggestionItems = new SuggestionsStyle();
        this.adapter = new SuggestionAdapter(this, this.suggestionItems);
        View chipScrollView = container.findViewById(NPFog.d(2140909238));
        this.chipScroll = (HorizontalScrollView) chipScrollView;
        View chipContainerView = container.findViewById(NPFog.d(2140909193));
        this.chipContainer = (LinearLayout) chipContainerView;
        this.displayMode = SuggestionList.DEFAULT;
        this.state = DefaultResourceSource.INSTANCE;
        this.downloadItems = EmptyList.INSTANCE;
        this.downloadsVersion = -1;
        // References to pickEngine and openEngineSettings, given to the engine list adapter as its
        // pick and settings-link callbacks.
        ContinuationContext pickEngineRef = new ContinuationContext(1, this, SuggestionsController.class, "pickEngine", "pickEngine(Ljava/lang/String;)V", 0, (byte) 9);
        DownloaderFactoryRef settingsRef = new DownloaderFactoryRef(0, this, SuggestionsController.class, "openEngineSettings", "openEngineSettings()V", 0, (byte) 11);
        this.enginePicker = new TabsAdapter(pickEngineRef, settingsRef);
        NpaLinearLayoutManager manager = new NpaLinearLayoutManager(this.activity);
        // Items stack from the end of the list, so a short list fills the space from its bottom.
        manager.setStackFromEnd(true);
        if (true != manager.t) {
            manager.t = true;
            manager.w0();
        }
        this.layoutManager = manager;
        this.cardEffects = new CardEffects();
        // The fetcher runs in the activity's lifecycle scope, starts with the sources enabled in
        // the starting display mode, and delivers each result to show through showRef.
        CoroutineScope scope = Preconditions2.lifecycleScope(this.activity);
        StorageHolder textProvider = new StorageHolder(this);
        SuggestionList mode = this.displayMode;
        ArrayList list = mode.enabledSources();
        SuggestionsConfig config = new SuggestionsConfig(list, 4094);
        ContinuationContext showRef = new ContinuationContext(1, this, SuggestionsController.class, "show", "show(Lcom/oh/bro/suggestions/SuggestionsState;)V", 0, (byte) 8);
        CoroutineDispatcher dispatcher = DISPATCHER;
        this.viewModel = new SuggestionFetcher(scope, dispatcher, textProvider, config, showRef);
        this.updateRunnable = new ControllerTask(this, (byte) 0);
        ListItemAnimator dragSettings = new ListItemAnimator();
        dragSettings.supportsChangeAnimations = false;
        dragSettings.addDuration = 120;
        dragSettings.removeDuration = 90;
        dragSettings.moveDuration = 150;
        this.dragConfig = dragSettings;
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(this.layoutManager);
        // No item animator is set on the list, so row changes are applied without animation.
        recyclerView.setItemAnimator(null);
        TouchCallback touchHandler = new TouchCallback(this);
        new TouchHelper(touchHandler).attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new ScrollCallback(this, (byte) 3));
    }

    /**
     * Returns false and changes nothing when the suggestion adapter is already shown. Otherwise it
     * restores that adapter and, if the input field is visible (0 is View.VISIBLE), clears
     * pendingRefresh and forces a refresh.
     */
    public final boolean hideDropdown() {
        if (!clearChipsIfNeeded()) {
            return false;
        }
        if (this.inputField.getVisibility() == 0) {
            this.pendingRefresh = false;
            this.refreshSuggestions(true);
        }

        return true;
    }

    /**
     * Turns a download into a suggestion entry whose meta text depends on its status. Queued,
     * downloading and paused downloads count as in progress and show a percentage and size
     * progress; a completed one shows its size; any other status shows size progress only.
     */
    public final DownloadSuggestion downloadToSuggestion(DownloadItem item) {
        DownloadStatus status = item.status;
        boolean inProgress = status == DownloadStatus.QUEUED || status == DownloadStatus.DOWNLOADING || status == DownloadStatus.PAUSED;
        MainActivity activity = this.activity;
        Iterable source;
        if (inProgress) {
            source = CollectionUtils2.listOf(new String[]{BrowserUtils.formatPercent(item), BrowserUtils.describeSizeProgress(activity, item)});
        } else if (item.status == DownloadStatus.COMPLETED) {
            long bytes = item.totalBytes;
            // A completed download with no positive total falls back to writtenBytes, and to 0
            // when that is negative: totalBytes 0 and writtenBytes 5000 format 5000 bytes,
            // totalBytes 0 and writtenBytes -1 format 0.
            if (bytes <= 0L) {
                bytes = item.writtenBytes;
                if (bytes < 0L) {
                    bytes = 0L;
                }
            }
            source = AnalyticsLogger.listOf(BrowserUtils.formatByteSize(activity, bytes));
        } else {
            source = AnalyticsLogger.listOf(BrowserUtils.describeSizeProgress(activity, item));
        }

        ArrayList dest = new ArrayList();
        Iterator iterator = source.iterator();

        // Empty parts are dropped before joining with " · ", so an empty part leaves no stray
        // separator: parts "40%" and "" give just "40%".
        while (iterator.hasNext()) {
            Object text;
            Object value = text = iterator.next();
            if (((String) text).length() > 0) {
                dest.add(value);
            }
        }

        String metaText = CollectionUtils.joinToString(dest, " · ", null, null, null, 62);
        int downloadId = item.id;
        String title = item.extras.getString("KEY_DOWNLOAD_FILE_NAME");
        String displayName;
        // The stored file name is preferred; without one the last path segment of the URL is used,
        // or an empty name when the URL has none.
        if (StringUtils.isBlank(title)) {
            String lastSegment = Uri.parse(item.url).getLastPathSegment();
            displayName = lastSegment != null ? lastSegment : "";
        } else {
            displayName = title;
        }

        String sourceUrl = item.url;
        String fileUri = AppUtils.toUri(item.file).toString();
        long downloadSize = item.totalBytes;
        return new DownloadSuggestion(downloadId, displayName, sourceUrl, fileUri, inProgress, downloadSize, metaText);
    }

    /**
     * Focuses the field and places the cursor after the text; the min keeps the selection in range
     * if the field ends up holding fewer characters than the query.
     */
    public final void setQueryText(String query) {
        MyInlinerEditText inputField = this.inputField;
        inputField.requestFocus();
        inputField.setText(query);
        inputField.setSelection(Math.min(query.length(), inputField.length()));
    }

    /**
     * Picked from the engine list: the engine becomes the one for this kind of tab (the private
     * one while an incognito tab is current), and the suggestions come back.
     */
    public final void pickEngine(String engine) {
        if (this.updating) {
            MyPrefMgr.setPrivateSearchEngine(engine);
        } else {
            MyPrefMgr.setSearchEngine(engine);
        }
        // hideDropdown already refreshes when it closes the engine list, so a refresh is started
        // here only when it did not.
        if (!hideDropdown()) {
            this.refreshSuggestions(true);
        }
    }

    /** The engine list's settings link: closes the search and opens the settings holding it. */
    public final void openEngineSettings() {
        this.activity.hideSearchBar();
        MainMenuManager menuManager = this.activity.mainMenu;
        if (menuManager != null) {
            menuManager.showSettingsDialog();
        }
    }

    /**
     * True while the engine list adapter is installed in the RecyclerView instead of the
     * suggestion adapter.
     */
    public final boolean isShowingChips() {
        return this.recyclerView.getAdapter() == this.enginePicker;
    }

    /**
     * Asks for another page of a one-source list. It acts only when the last result is for that
     * same source and reports more entries, no page is already loading, and the engine list is not
     * shown.
     */
    public final void loadMoreIfNeeded() {
        ResourceSource current = this.state;
        ListResourceSource listSource = current instanceof ListResourceSource ? (ListResourceSource) current : null;
        if (listSource != null) {
            SuggestionsResult chipState = this.pendingChipState;
            if (chipState != null && !this.loadingMore && chipState.hasMore && chipState.activeTab == listSource.kind && !this.isShowingChips()) {
                // With 120 rows in the adapter, the last visible position must reach 105 before
                // the next page is asked for; -1 means nothing is laid out yet.
                int lastVisible = this.layoutManager.findLastVisibleItemPosition();
                // Fetch the next page once the list is scrolled close to its end
                if (lastVisible != -1 && lastVisible >= this.adapter.getItemCount() - 15) {
                    this.loadingMore = true;
                    // The limit grows by 100 per page, so a list shown with 100 entries next asks
                    // for 200; the reload is posted to run later on the RecyclerView's message
                    // queue.
                    this.state = ListResourceSource.withLimit(listSource, listSource.limit + 100);
                    ControllerTask loadTask = new ControllerTask(this, (byte) 1);
                    this.recyclerView.post(loadTask);
                }
            }
        }
    }

    /**
     * Inflates one chip for the chip row. A selected chip gets a rounded filled background under a
     * ripple, its corner radius 18 dp scaled by screen density, and white text (-1) in bold (style
     * 1). An unselected one takes the theme chip background and the theme text color, with a fixed
     * fallback color when the attribute is missing.
     */
    public final View createChip(int iconRes, String text, String subtext, boolean selected) {
        AppCompatActivity activity = this.activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View chipView = inflater.inflate(R.layout.suggestion_group_chip, this.chipContainer, false);
        chipView.setSelected(selected);
        Drawable background;
        if (selected) {
            ColorStateList rippleTint = ColorStateList.valueOf(872415231);
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setCornerRadius(activity.getResources().getDisplayMetrics().density * 18.0f);
            shapeDrawable.setColor(-13664019);
            background = new RippleDrawable(rippleTint, shapeDrawable, null);
        } else {
            SparseIntArray tinter = ThemeTinter.attrIndexMap;
            background = Codec.getDrawable(activity, R.drawable.bg_suggestion_chip);
        }

        chipView.setBackground(background);
        int textColor;
        if (selected) {
            textColor = -1;
        } else {
            SparseIntArray tinter = ThemeTinter.attrIndexMap;
            textColor = Codec.resolveColor(activity, R.attr.myTextColor, -7829368);
        }

        TextView title = (TextView) chipView.findViewById(NPFog.d(2140907538));
        // Each part is hidden (8 is View.GONE) when its value is null or, for the icon, 0.
        title.setVisibility(text != null ? 0 : 8);
        title.setText(text);
        title.setTextColor(textColor);
        title.setTypeface(null, selected ? 1 : 0);
        TextView subtitle = (TextView) chipView.findViewById(NPFog.d(2140907540));
        subtitle.setVisibility(subtext != null ? 0 : 8);
        subtitle.setText(subtext);
        // The subtitle uses the title color at alpha 176 of 255, so it reads fainter than the
        // title.
        subtitle.setTextColor(ColorUtils.withAlpha(textColor, 176));
        ImageView icon = (ImageView) chipView.findViewById(NPFog.d(2140907541));
        icon.setVisibility(iconRes != 0 ? 0 : 8);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setColorFilter(textColor);
        }

        // A chip without text gets half of its end padding on both sides, so an icon-only chip is
        // narrower.
        if (text == null) {
            chipView.setPaddingRelative(chipView.getPaddingEnd() / 2, 0, chipView.getPaddingEnd() / 2, 0);
        }

        return chipView;
    }

    /**
     * Replaces the field text while the tag "byProgram" is set, so listeners can tell the change
     * did not come from typing, then submits it as a URL. Clearing first means the text changes
     * even when query equals the current text. The tag is removed before submitting.
     */
    public final void setTextByProgram(String query) {
        MyInlinerEditText inputField = this.inputField;
        inputField.setTag("byProgram");
        inputField.setText("");
        inputField.setText(query);
        inputField.setTag(null);
        this.activity.submitUrlFromInput();
    }

    /**
     * Picking the source already listed returns to the default view, but only in CHIPS mode; in
     * other modes it does nothing. Any other source opens its list at 100 entries.
     */
    public final void selectSource(MenuKind kind) {
        MenuKind currentKind = null;
        ResourceSource current = this.state;
        ListResourceSource listSource = current instanceof ListResourceSource ? (ListResourceSource) current : null;
        if (listSource != null) {
            currentKind = listSource.kind;
        }

        if (currentKind == kind) {
            if (this.displayMode.mode == SuggestionMode.CHIPS) {
                this.setState(DefaultResourceSource.INSTANCE);
            }
            return;
        }

        this.setState(new ListResourceSource(kind, 100));
    }

    /**
     * Marks a refresh as pending, remembers whether a one-source list was showing, and forces a
     * refresh.
     */
    public final void onSearchStarted() {
        this.pendingRefresh = true;
        this.chipsWereShown = this.state instanceof ListResourceSource;
        this.refreshSuggestions(true);
    }

    /**
     * Closes the search bar and opens the library at its downloads section.
     */
    public final void openDownload(DownloadSuggestion item) {
        MainActivity activity = this.activity;
        activity.hideSearchBar();
        MainMenuManager menuManager = activity.mainMenu;
        if (menuManager != null) {
            menuManager.openLibrary("DOWNLOADS");
        }
    }

    /**
     * Puts the suggestion adapter back when the engine list is shown. Clearing lastState makes the
     * next refresh send its request even if nothing else changed. Returns whether the adapter was
     * swapped.
     */
    public final boolean clearChipsIfNeeded() {
        if (!this.isShowingChips()) {
            return false;
        }
        this.recyclerView.setAdapter(this.adapter);
        this.lastState = null;
        return true;
    }

    /**
     * Shows a snackbar with an undo icon and an action label from resources; tapping the action
     * runs action.
     */
    public final void showUndoSnackbar(String label, Function0 action) {
        MainActivity activity = this.activity;
        ActivityUtils.showSnackbar(activity.getSnackBarContainer(), label, R.drawable.ic_undo_tinted, activity.getString(NPFog.d(2139270884)), new ActionWrapper(action, (byte) 4), null);
    }

    /**
     * Any change of source resets the paging and pending flags before a forced refresh, so a page
     * in progress or a pending flag from the previous source is not carried over.
     */
    public final void setState(ResourceSource state) {
        this.state = state;
        this.loadingMore = false;
        this.chipsWereShown = false;
        this.pendingRefresh = false;
        this.refreshSuggestions(true);
    }

    /**
     * Switches to the tab whose URL equals url. With no popup tab held, this activity's search bar
     * closes and its own tab manager is searched. Otherwise the holding activity hides its
     * suggestions and overview callbacks, and its tab manager is searched. An empty url, or one no
     * tab has, selects nothing.
     */
    public final void openTab(String url) {
        MainActivity activity = this.activity;
        ObjectBundle holder = activity.popupTabHolder;
        MainActivity host = (MainActivity) holder.first;
        ObjectBundle tab = (ObjectBundle) holder.second;
        if (tab == null) {
            activity.hideSearchBar();
            TabManager tabManager = activity.tabsManager;
            if (tabManager != null && !TextUtils.isEmpty(url)) {
                TabModel existingTab = tabManager.findTabByUrl(url);
                if (existingTab != null) {
                    tabManager.selectTab(existingTab, false);
                }
            }
        } else {
            host.hideSuggestions();
            MainMenuManager helper = host.mainMenu;
            if (helper != null) {
                helper.dismissOverviewCallbacks();
            }
            TabManager tabManager = host.tabsManager;
            if (tabManager != null && !TextUtils.isEmpty(url)) {
                TabModel existingTab = tabManager.findTabByUrl(url);
                if (existingTab != null) {
                    tabManager.selectTab(existingTab, false);
                }
            }
        }
    }

    /**
     * Shows a result of the suggestion fetcher: the rows of the list are rebuilt from its groups in
     * order, and the source chips from its counts while the request asked for them.
     */
    public final void show(SuggestionsResult result) {
        // Kept so loadMoreIfNeeded can check the active tab and hasMore of the result on screen.
        this.pendingChipState = result;
        SuggestionsStyle style = this.suggestionItems;
        ArrayList rows = new ArrayList();
        for (SuggestionGroup group : result.suggestions) {
            MenuKind kind = group.kind;
            List items = group.items;
            if (items.isEmpty()) {
                continue;
            }
            // A divider goes only between non-empty groups, never before the first row.
            if (style.dividers && !rows.isEmpty()) {
                rows.add(new DividerItem(kind.name()));
            }
            if (style.titled.contains(kind)) {
                // The header offers the entries beyond those shown, except in the list of that
                // source itself. For example, 25 matches with 4 shown give 21.
                Integer total = result.counts.get(kind);
                int more = total != null && kind != result.activeTab ? Math.max(0, total - items.size()) : 0;
                rows.add(new SectionHeaderItem(kind, more));
            }
            // Only the web, recent-search, tabs and frequent groups take a layout from the style;
            // every other kind is shown as plain rows.
            SuggestionsLayout layout = kind == MenuKind.WEB ? style.web : kind == MenuKind.RECENT_SEARCHES ? style.recentSearches
                    : kind == MenuKind.TABS ? style.tabs : kind == MenuKind.FREQUENT ? style.frequent : SuggestionsLayout.ROWS;
            ArrayList chips = new ArrayList();
            ArrayList cards = new ArrayList();
            // Starts below any real day, so the first history entry always gets a date header.
            long lastDay = Long.MIN_VALUE;
            for (Object entry : items) {
                if (layout == SuggestionsLayout.CHIPS && entry instanceof TextItem) {
                    chips.add(entry);
                } else if (layout == SuggestionsLayout.TILES && (entry instanceof PageItem || entry instanceof TabItem)) {
                    cards.add(entry);
                    // Tiles and tab cards fill rows of cardsPerRow.
                    if (cards.size() == style.cardsPerRow) {
                        rows.add(entry instanceof PageItem ? new TileRowItem(cards) : new TabCardsItem(cards));
                        cards = new ArrayList();
                    }
                } else {
                    if (kind == result.activeTab && entry instanceof PageItem && ((PageItem) entry).kind == PageItemType.HISTORY) {
                        // The full history list is split by the day of each visit.
                        long day = java.time.Instant.ofEpochMilli(((PageItem) entry).time).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay();
                        if (day != lastDay) {
                            rows.add(new DateHeaderItem(day));
                            lastDay = day;
                        }
                    }
                    SuggestionItem row = toRow(entry, result.originalText);
                    if (row != null) {
                        rows.add(row);
                    }
                }
            }
            // All text entries of a group in the CHIPS layout become one row of chips, placed
            // after that group's other rows.
            if (!chips.isEmpty()) {
                rows.add(new SearchChipsItem(chips, result.originalText));
            }
            // A partly filled last row is still added: with cardsPerRow 3, seven tiles give rows
            // of 3, 3 and 1.
            if (!cards.isEmpty()) {
                rows.add(cards.get(0) instanceof PageItem ? new TileRowItem(cards) : new TabCardsItem(cards));
            }
        }
        // An empty result still shows one EmptyItem row.
        if (rows.isEmpty()) {
            rows.add(EmptyItem.INSTANCE);
        }
        ((StateHolder) this.adapter.source).set(rows, null);

        this.chipContainer.removeAllViews();
        // Chips appear only when the request last sent asked for them and the result has counts.
        boolean showChips = this.lastState != null && this.lastState.fetchRemote && !result.counts.isEmpty();
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.chipScroll.setVisibility(showChips ? 0 : 8);
        if (showChips) {
            // One chip per counted source, in the order of the counts map, with the active
            // source's chip selected.
            for (Object key : result.counts.keySet()) {
                MenuKind kind = (MenuKind) key;
                int count = result.counts.get(kind);
                View chip = createChip(0, this.activity.getString(BrowserUtils2.getSuggestionTitleRes(kind)),
                        BrowserUtils2.formatCount(this.activity, count), kind == result.activeTab);
                // Picking a chip opens the list of its source, as the count action of a header does.
                chip.setOnClickListener(new AdapterClickListener(this.adapter, new SectionHeaderItem(kind, count), (byte) 2));
                this.chipContainer.addView(chip);
            }
        }
    }

    /** The list row for one entry of a suggestion group, or null for an entry of no known kind. */
    public static SuggestionItem toRow(Object entry, String query) {
        // Entries that are already rows pass through unchanged; the checks run in order, so the
        // first matching type decides the row.
        if (entry instanceof SuggestionItem) {
            return (SuggestionItem) entry;
        } else if (entry instanceof CalculatorAnswer) {
            return new AnswerItem((CalculatorAnswer) entry);
        } else if (entry instanceof TextItem) {
            return new SearchSuggestionItem((TextItem) entry, query);
        } else if (entry instanceof PageItem) {
            return new PageSuggestionItem((PageItem) entry);
        } else if (entry instanceof TabItem) {
            return new TabSuggestionItem((TabItem) entry);
        } else if (entry instanceof DownloadSuggestion) {
            return new DownloadSuggestionItem((DownloadSuggestion) entry);
        } else if (entry instanceof LinkEntry) {
            return new CopiedLinkItem((LinkEntry) entry);
        } else if (entry instanceof ClipboardSuggestion) {
            // The clip text is null where the clipboard content is not read; the row then shows no URL.
            return new CopiedLinkItem(new LinkEntry(((ClipboardSuggestion) entry).text, null));
        }
        return null;
    }

    /**
     * Builds one request from the field, the tabs, the clipboard and the downloads, and sends it
     * unless it repeats the last one; force sends it regardless.
     */
    public final void refreshSuggestions(boolean force) {
        List defaultItems = EmptyList.INSTANCE;
        Editable editable = this.inputField.getText();
        // A null Editable counts as an empty query.
        String query = editable != null ? editable.toString() : null;
        if (query == null) {
            query = "";
        }
        TabWebView currentTab = this.activity.getCurrentTab();
        String currentUrl = currentTab != null ? currentTab.getUrl() : null;
        String filteredQuery;
        // When autocomplete is suppressed, or the field still shows the current page's URL
        // (compared ignoring case), the query counts as empty and default suggestions are fetched.
        // Otherwise the text typed without the inline completion is used.
        if (this.suppressAutocomplete || currentUrl != null && query.equalsIgnoreCase(currentUrl)) {
            filteredQuery = "";
        } else {
            filteredQuery = this.inputField.getNonAutocompleteText();
        }

        TabModel tabModel;
        String currentTabId = null;
        if (currentTab != null) {
            tabModel = currentTab.getMyTabModel();
            if (tabModel != null) {
                // currentTabId stays null without a tab model, and then no tab is filtered out
                // below.
                currentTabId = tabModel.getUid();
            }
        }

        // Recorded for pickEngine, which writes the private engine preference while this is true.
        this.updating = currentTab != null && currentTab.incognito;
        List tabItems = null;

        TabManager tabManager = this.activity.tabsManager;
        if (tabManager != null) {

            List selectedTabs;
            // Tabs come from the private or normal list, whichever mode the tab manager is in.
            if (tabManager.isPrivateMode()) {
                selectedTabs = tabManager.privateTabs;
            } else {
                selectedTabs = tabManager.normalTabs;
            }

            ArrayList tabRows = new ArrayList<>(selectedTabs.size());
            tabItems = tabRows;

            Iterator it = selectedTabs.iterator();
            while (it.hasNext()) {
                TabModel loopTab = (TabModel) it.next();
                String loopUrl = loopTab.getUrl();
                // Tabs with an empty URL or an internal URL are not offered.
                if (TextUtils.isEmpty(loopUrl) || UrlNavigationHelper.isInternalUrl(loopUrl)) {
                    continue;
                }

                String loopTabUid = loopTab.getUid();

                String safeTitle = TextUtils.isEmpty(loopTab.getTitle()) ? "" : loopTab.getTitle();

                TabItem row = new TabItem(loopTabUid, safeTitle, loopUrl);

                tabRows.add(row);
            }
        }

        // Without a tab manager the tab list is empty.
        List allTabs = tabItems == null ? defaultItems : tabItems;

        // Leave out the tab that is currently shown
        ArrayList tabItemsFiltered = new ArrayList<TabItem>();
        Iterator tabIterator = allTabs.iterator();
        while (tabIterator.hasNext()) {
            Object obj = tabIterator.next();
            if (!((TabItem) obj).tabUid.equals(currentTabId)) {
                tabItemsFiltered.add(obj);
            }
        }

        ClipboardSuggestion clipSuggestion;
        // A clipboard link is looked for only when the query is blank.
        if (StringUtils.isBlank(filteredQuery)) {
            try {
                Object systemService = this.activity.getSystemService("clipboard");
                ClipboardManager clipboardManager;
                if (systemService instanceof ClipboardManager) {
                    clipboardManager = (ClipboardManager) systemService;
                } else {
                    clipboardManager = null;
                }
                ClipDescription clipDescription;
                if (clipboardManager != null) {
                    // The clip's timestamp must differ from lastClipTimestamp and be at most
                    // 600000 ms (ten minutes) old: a clip copied four minutes ago qualifies, one
                    // copied eleven minutes ago does not.
                    clipDescription = clipboardManager.getPrimaryClipDescription();
                } else {
                    clipDescription = null;
                }
                // Only offer recent text or link clips that were not offered before
                if (clipboardManager != null && clipDescription != null && clipboardManager.hasPrimaryClip()
                        && clipDescription.getTimestamp() != this.lastClipTimestamp
                        && System.currentTimeMillis() - clipDescription.getTimestamp() <= 600000L
                        && (clipDescription.hasMimeType("text/plain")
                        || clipDescription.hasMimeType("text/uri-list"))) {
                    // From API 31 the clip content is not read. The system's classification must
                    // be complete with a URL confidence of at least 0.5, and the suggestion then
                    // carries no text.
                    if (Build.VERSION.SDK_INT >= 31) {
                        // 3 is ClipDescription.CLASSIFICATION_COMPLETE.
                        if (clipDescription.getClassificationStatus() == 3 && clipDescription.getConfidenceScore(android.view.textclassifier.TextClassifier.TYPE_URL) >= 0.5f) {
                            clipSuggestion = new ClipboardSuggestion(null);
                        } else {
                            clipSuggestion = null;
                        }
                    } else {
                        // Before API 31 the first item's text is read and trimmed; a clip without
                        // items or without text gives none.
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        String rawText;
                        if (clipData != null) {
                            if (clipData.getItemCount() <= 0) {
                                clipData = null;
                            }
                            ClipData.Item firstItem;
                            CharSequence contentSequence;
                            String contentString;
                            if (clipData != null && (firstItem = clipData.getItemAt(0)) != null
                                    && (contentSequence = firstItem.getText()) != null && (contentString = contentSequence.toString()) != null) {
                                rawText = StringUtils.trim(contentString).toString();
                            } else {
                                rawText = null;
                            }
                        } else {
                            rawText = null;
                        }

                        // The text must be at most 2048 characters, contain no space and fully
                        // match Patterns.WEB_URL; an exception from matching counts as no match.
                        if (rawText != null && rawText.length() <= 2048 && !StringUtils.contains(rawText, ' ')) {
                            boolean isValidClipboard = false;
                            try {
                                isValidClipboard = Patterns.WEB_URL.matcher(rawText).matches();
                            } catch (Exception ignored) {
                            }
                            if (isValidClipboard) {
                                clipSuggestion = new ClipboardSuggestion(rawText);
                            } else {
                                clipSuggestion = null;
                            }
                        } else {
                            clipSuggestion = null;
                        }
                    }
                } else {
                    clipSuggestion = null;
                }
            } catch (Exception ignored) {
                clipSuggestion = null;
            }
        } else {
            clipSuggestion = null;
        }

        // Download rows are added only when the display mode enables downloads, and reuse the
        // cached list when the download list version is unchanged.
        if (this.displayMode.isEnabled(MenuKind.DOWNLOADS)) {
            try {
                MainMenuManager menuManager2 = this.activity.mainMenu;
                DownloadListAdapter helper = null;
                if (menuManager2 != null) {
                    helper = menuManager2.downloadListAdapter;
                }

                if (helper != null) {
                    // Rebuild the download rows only when the download list has changed
                    if (helper.version != this.downloadsVersion) {
                        ArrayList downloadRows = new ArrayList(helper.items);
                        ArrayList suggestionRows = new ArrayList(CollectionUtils4.sizeOrDefault(downloadRows, 10));
                        Iterator it2 = downloadRows.iterator();
                        while (it2.hasNext()) {
                            Object downloadItem = it2.next();
                            suggestionRows.add(this.downloadToSuggestion((DownloadItem) downloadItem));
                        }
                        this.downloadItems = suggestionRows;
                        this.downloadsVersion = helper.version;
                    }
                    // defaultItems, still empty when it served as the fallback tab list above, now
                    // carries the download rows into the request.
                    defaultItems = this.downloadItems;
                }
            } catch (Exception ignored) {
            }
        }

        SuggestionMode mode = this.displayMode.mode;
        // Chips are asked for always in CHIPS mode, and in TOP_RESULTS mode only once something is
        // typed.
        boolean showChips = mode == SuggestionMode.CHIPS || (mode == SuggestionMode.TOP_RESULTS && !StringUtils.isBlank(filteredQuery));
        ResourceRequest2 request = new ResourceRequest2(filteredQuery, query, tabItemsFiltered, clipSuggestion, defaultItems, showChips);
        // A request goes out when forced, when it differs from the last one sent, or when the
        // source changed since then.
        if (force || !request.equals(this.lastState) || !ObjectUtils.areEqual(this.state, this.lastInput)) {
            // Only an unforced send clears pendingRefresh; onSearchStarted sets it and then
            // forces, so it stays set through that first refresh.
            if (!force) {
                this.pendingRefresh = false;
            }

            this.lastState = request;
            ResourceSource currentState = this.state;
            this.lastInput = currentState;
            SuggestionFetcher fetcher = this.viewModel;
            // The running fetch, if any, is cancelled before the new one is launched.
            Job previousState = fetcher.job;
            if (previousState != null) {
                previousState.cancel(null);
            }

            RegexPattern pattern = ProcessingState.QUERY_PATTERN;
            // The query is also parsed into a ProcessingState that travels with the request into
            // the fetch.
            ProcessingState result = AppUtils.parseProcessingState(filteredQuery);
            SuggestionsConfig config = fetcher.enabledSources;

            fetcher.job = AnalyticsLogger.launch(
                    fetcher.scope,
                    null,
                    new FilterSuspendContinuation(currentState, fetcher, request, result, config, null),
                    3
            );
        }
    }
}
