/*
 * Drives the feed section of the home page. It fills a FeedsAdapter from FeedCache, filtered by
 * read state through FeedReadTracker, shows or hides the section's container, and starts fetches
 * on the activity's lifecycle scope. Read changes go through updateReadState, which also starts
 * the feeds widget's job so the widget follows. getAdapterOffset and updateScrollState map the
 * home list's visible rows to feed items. The result goes into the static scrollState, which is
 * shared by every instance and outlives this one.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.widget.FeedsWidget;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The feeds section of the home page: the cached items of the enabled feed sources, newest first,
 * in the home list under the section's header (container). The feed filter may hide the items
 * already read. The list position within the feeds is kept across reloads in scrollState.
 */
public final class FeedsHomeView {
    /** Payload of a rebind for changed read states. */
    public static final Object changePayload = new Object();
    /** Where the home list stood when its scrolling last stopped; null for its top. */
    public static FeedScrollState scrollState;

    public final MainActivity activity;
    public final View container;
    public final RecyclerView recyclerView;
    /** Told each time the items were reloaded, so the home sections follow. */
    public final Function0 listener;
    public final FeedsAdapter adapter;
    /** The list's item animator, put back after a reload that ran without it. */
    public final RecyclerView.ItemAnimator originalItemAnimator;

    public FeedsHomeView(MainActivity activity, View container, RecyclerView recyclerView, Function0 listener) {
        this.activity = activity;
        this.container = container;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.adapter = new FeedsAdapter(this);
        // Taken at construction, before applyFilter can set the animator to null, so the real
        // animator is the one that can be restored.
        this.originalItemAnimator = recyclerView.getItemAnimator();
        // The cache and the read tracker must be loaded before applyFilter below, which gathers
        // items from the one and filters them by the other.
        FeedCache.load(activity.getCacheDir());
        FeedReadTracker.INSTANCE.init(activity);
        recyclerView.addOnScrollListener(new ScrollCallback(this, (byte) 1));
        // The first fill uses cached items only and restores the saved position, so the section
        // shows before any fetch finishes.
        applyFilter(true, null);
        // Feeds fetched elsewhere (the widgets) that bring new items reload the list (TaggedHolder.emit).
        AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null, (Function2) (scope, continuation) ->
                FeedsRepository.updateCount.collect(new TaggedHolder(this, (byte) 3), (Continuation) continuation), 3);
        // The feeds are fetched when the home page is made, unless fetched lately (FeedCache.canFetch).
        ArrayList sources = ClampUtils.loadItems();
        // With no enabled source, no fetch is launched.
        if (!sources.isEmpty()) {
            FeedsReloadJob reload = new FeedsReloadJob(sources, false, this);
            AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null,
                    (Function2) (scope, continuation) -> reload.invoke((Continuation) continuation), 3);
        }
    }

    /**
     * Reloads the items from the feed cache under the current filter. With restoreScroll the list
     * goes back to scrollState; callback runs once the items are in.
     */
    public final void applyFilter(boolean restoreScroll, UpdateCallback callback) {
        // With feeds turned off in the home settings, or no feed source enabled, the section has
        // nothing to show.
        ArrayList sources = MyPrefMgr.isShowFeedsInHomePage() ? ClampUtils.loadItems() : new ArrayList();
        // GONE when feeds are off or no source is enabled, so an empty header is not shown; the
        // gathering then runs over an empty source list.
        this.container.setVisibility(sources.isEmpty() ? View.GONE : View.VISIBLE);
        List gathered = FeedCache.gatherItems(sources);
        List items;
        // Example: 5 cached items, 2 of them read, give 3 rows under UNREAD and 5 under ALL.
        if (ReaderModeHelper.currentFeedFilter() == FeedFilter.UNREAD) {
            items = new ArrayList();
            FeedReadTracker tracker = FeedReadTracker.INSTANCE;
            for (Object item : gathered) {
                if (!tracker.isRead(((FeedItem) item).link)) {
                    items.add(item);
                }
            }
        } else {
            items = gathered;
        }
        boolean hasContent = !items.isEmpty();
        // An empty result leaves the animator as it is.
        if (hasContent) {
            // The whole list is swapped, so it is not animated; the animator comes back after the
            // next layout.
            this.recyclerView.setItemAnimator(null);
        }
        this.adapter.setItems(items);
        // The callback runs right after setItems and is told whether any rows were set.
        new ReaderModeCallback(restoreScroll, this, callback).invoke(hasContent);
    }

    /** Marks the items of links read or unread, and shows the change here and in the widgets. */
    public final void updateReadState(List links, boolean read) {
        FeedReadTracker tracker = FeedReadTracker.INSTANCE;
        if (read) {
            // The tracker is updated first, so the widget job and the rebind below both see the
            // new state.
            tracker.markRead(links);
        } else {
            tracker.markUnread(links);
        }
        AtomicHelper.startJobFor(this.activity, FeedsWidget.class);
        if (ReaderModeHelper.currentFeedFilter() == FeedFilter.UNREAD) {
            // Read items leave the list, unread ones come back.
            applyFilter(true, null);
        } else {
            // Under ALL the rows stay, so there is no reload. Instead the same item list, with a
            // callback that does not restore the scroll, goes to an Action posted to run later on
            // the list's UI thread.
            this.recyclerView.post(new Action(this.adapter, this.adapter.currentItems, new ReaderModeCallback(false, this, null), (byte) 10));
        }
    }

    /** Opens an item's link in the current tab, or in a new one when there is none, and marks it read. */
    public final void openItem(FeedItem item) {
        TabManager manager = this.activity.tabsManager;
        // A missing tab manager, no current tab or a tab without a WebView all lead to a new tab.
        TabModel tab = manager != null ? manager.getCurrentTab() : null;
        if (tab != null && tab.webView != null) {
            tab.webView.loadUrl(item.link);
        } else {
            this.activity.loadNewTab(item.link);
        }
        // An item already read is not marked again, which skips a needless save and widget update.
        if (!FeedReadTracker.INSTANCE.isRead(item.link)) {
            updateReadState(AnalyticsLogger.wrapInList(item.link), true);
        }
    }

    /**
     * The home list position of the first feed item: the rows of the home adapters before the
     * feeds. -1 while the feeds are not in the list.
     */
    public final int getAdapterOffset() {
        RecyclerView.Adapter listAdapter = this.recyclerView.getAdapter();
        // When the feed adapter alone is set on the list, the feeds start at row 0.
        if (listAdapter == this.adapter) {
            return 0;
        }
        if (!(listAdapter instanceof AdapterProvider)) {
            return -1;
        }
        int offset = 0;
        // Sums the row counts of the parts before the feed adapter; for example, parts of 1 and 4
        // rows ahead of it give 5.
        for (Object part : ((AdapterProvider) listAdapter).getAdapters()) {
            if (part == this.adapter) {
                return offset;
            }
            offset += ((RecyclerView.Adapter) part).getItemCount();
        }
        // Also -1 when the feed adapter is not among the parts.
        return -1;
    }

    /** Keeps where the home list stopped relative to the feeds, for the next reload. */
    public final void updateScrollState() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int offset = getAdapterOffset();
        if (offset < 0) {
            return;
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int first = linear.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) on an empty list, and
        // then nothing is stored.
        if (first < 0) {
            return;
        }
        View firstView = linear.findViewByPosition(first);
        // The row's top is measured from the inside of the list's top padding. It is 0 when
        // findViewByPosition finds no view.
        int top = firstView != null ? firstView.getTop() - this.recyclerView.getPaddingTop() : 0;
        List items = this.adapter.getItems();
        int count = items.size();
        if (first < offset) {
            // Above the feeds the list is not moved by a reload.
            scrollState = null;
        } else if (first < offset + count) {
            // Clamped to the last feed row. For example, offset 5, 10 items and visible rows 7 to
            // 20 keep the ids of items 2 to 9.
            int last = Math.min(linear.findLastVisibleItemPosition(), offset + count - 1);
            ArrayList<String> ids = new ArrayList<>();
            for (int position = first; position <= last; position++) {
                ids.add(((FeedItem) items.get(position - offset)).id);
            }
            scrollState = new ItemsScrollState(ids, top);
        } else {
            // Below the feeds only the distance past their end is kept; for example, offset 5, 10
            // items and first row 17 store 2.
            scrollState = new OffsetScrollState(first - offset - count, top);
        }
    }
}
