package com.jp.adblock.obfuscated;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgression;

/**
 * Suggestion list that shows the filtered items grouped by their group index.
 *
 * <ul>
 *   <li>Filtering runs on a single background thread.</li>
 *   <li>A monotonically-increasing [requestId] drops stale results from fast typing.</li>
 * </ul>
 */
public final class SuggestionRecyclerView extends RecyclerView implements LoadListener {

    /**
     * The limit is the heap limit divided by 24, capped at 4,000,000. For example, a 64 MiB heap
     * gives 67108864 / 24 = 2796202, and a 256 MiB heap hits the cap.
     */
    public static final int MAX_CHARS = (int) Math.min(Runtime.getRuntime().maxMemory() / 24, 4_000_000L);

    public final boolean showHeaders;
    public ExecutorService worker;

    // ── All source items (set via setText) ────────────────────────────────────────
    public List allItems = EmptyList.INSTANCE;
    public List filteredItems = EmptyList.INSTANCE;

    // ── Grouped sections: group → list of filtered-list indices ───────────────────
    public Map sections = ResponseHeaders.INSTANCE;

    // ── Highlight position passed to regroup ──────────────────────────────────────
    public int highlightedIndex = 0;

    // ── Monotonically-increasing filter request ID (guards against stale results) ─
    public volatile int requestId = 0;

    // ── Currently selected item index in the filtered list ────────────────────────
    public int selectedIndex = -1;

    public SuggestionRecyclerView(final Context context, final boolean showHeaders) {
        super(context);
        this.showHeaders = showHeaders;
        // With a single thread, filter tasks run one at a time in the order they were submitted.
        worker = Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 7));

        setLayoutManager(new LinearLayoutManager(context));
        setItemAnimator(null);

        final int p = DimensionUtils.dpToPx(8f);
        setPadding(0, p, 0, p);
        setClipToPadding(false);

        setAdapter(new MultiViewTypeAdapter(this, (byte) 3));
    }

    /**
     * This replaces the source list without refiltering. The current filtered list stays until the
     * next query.
     */
    public void setText(final ContentLines items) {
        allItems = items.lines;
        RecyclerView.Adapter hAdapter = getAdapter();
        if (hAdapter != null) hAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(final String str, final DownloadCardCallback intListener) {
        // The id is bumped before both branches, so an empty query also marks any in-flight filter
        // as stale.
        requestId++;
        final int id = requestId;

        // An empty query is cleared synchronously and reports 0 without using the worker.
        if (str.length() == 0) {
            regroup(0, EmptyList.INSTANCE);
            intListener.onResult(0);
            return;
        }

        // The task captures the list as it is now, so a later setText does not change what this
        // task filters.
        final List src = allItems;
        worker.execute(new MultiTaskRunnable(src, id, this, str, intListener, (byte) 3));
    }

    /**
     * Regroups [filtered] into sections and rebuilds the adapter.
     */
    public void regroup(final int highlightPos, final List filtered) {
        // Skip if neither the old nor new list has any items — avoids spurious
        // notifyDataSetChanged() on every empty-filter query (e.g. after clearing).
        if (filteredItems.isEmpty() && filtered.isEmpty()) return;

        filteredItems = filtered;

        // Build ordered map: group → list of indices in filtered
        final Map<Integer, List> sections = new LinkedHashMap<>();
        final IntProgression indices = kotlin.collections.CollectionsKt.getIndices(filtered);
        final Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            final Object index = iterator.next();
            // Sections keep the order in which each group first appears, and indices within a
            // group keep their filtered order.
            final Integer group = ((TextMatch) filtered.get(((Number) index).intValue())).group;
            List entry = sections.get(group);
            if (entry == null) {
                entry = new ArrayList<>();
                sections.put(group, entry);
            }
            entry.add(index);
        }
        this.sections = sections;
        this.highlightedIndex = highlightPos;
        // The old selection index referred to the previous list.
        this.selectedIndex = -1; // clear the selection
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged(); // header/item counts change
    }

    // ── Selection ─────────────────────────────────────────────────────────────────
    //
    // Receives `pos` = item index in the filtered list, marks it selected and
    // scrolls its group into view.

    @Override
    public void onProgress(final int pos) {
        // An out-of-range pos, including -1, is ignored.
        final TextMatch item = (TextMatch) kotlin.collections.CollectionsKt.getOrNull(filteredItems, pos);
        if (item == null) return;

        final int group = item.group;
        final TextMatch previous = (TextMatch) kotlin.collections.CollectionsKt.getOrNull(filteredItems, selectedIndex);
        selectedIndex = pos;

        // Rebind only the two items whose selection state changed.
        if (previous != null) {
            final int prevGroup = previous.group;
            // The group number is passed as the adapter position, so the previous group is rebound
            // only when it differs from the new one.
            if (prevGroup != group) {
                RecyclerView.Adapter a1 = getAdapter();
                if (a1 != null) a1.notifyItemChanged(prevGroup);
            }
        }
        RecyclerView.Adapter a2 = getAdapter();
        if (a2 != null) a2.notifyItemChanged(group);

        // Scroll the item's group to the top.
        final RecyclerView.LayoutManager lmRaw = getLayoutManager();
        ((LinearLayoutManager) lmRaw).scrollToPositionWithOffset(group, 0);

        ViewAttachUtils.runAfterLayout(this, new ViewTaskRunnable(this, this, item, (byte) 14));
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────────

    @Override
    public void onFinished() {
        requestId++;
        regroup(0, EmptyList.INSTANCE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (worker.isShutdown()) worker = Executors.newSingleThreadExecutor(new NamedThreadFactory2((byte) 7));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After shutdown the worker accepts no new tasks. Bumping the id is what marks the results
        // of already queued tasks as stale.
        requestId++; // invalidate any in-flight filter
        worker.shutdown();
    }

    public static int getMaxChars() { return MAX_CHARS; }
}
