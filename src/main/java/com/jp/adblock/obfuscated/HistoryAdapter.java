/*
 * Keeps the loaded visits in items and fills it through load. load reads one PAGE_SIZE page on a
 * single shared background thread and appends the rows on the main thread. Binding a row near the
 * end asks for the next page. Offset 0 starts over with a new generation number, and results from
 * earlier reads are checked against it. Deletes use the same background thread, so they run in
 * order with reads. The base adapter's drag, swipe and selection hooks are left inert.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.HistoryEntity_;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The history list of the library screen: visits newest first, read from the store in pages as
 * the list scrolls, narrowed by the search text. A row opens its page in a new tab; its delete
 * button removes the visit, a long press offers to delete all history. Each reload starts a new
 * generation, so pages read for an older one are dropped.
 */
public final class HistoryAdapter extends BaseOnePagerAdapter {
    /**
     * Rows per read. A read that returns fewer rows marks the end of history.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * One thread shared by every adapter instance, so reads and deletes run one at a time in the
     * order they were queued.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();

    public final MainActivity activity;
    public final Context context;
    public final ArrayList<ScheduledItem> items = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bumped by every restart at offset 0. A finished read applies its rows only if this still
     * matches the value it started with.
     */
    public int generation;
    /**
     * Set once a read returns fewer than PAGE_SIZE rows. No further pages are requested until the
     * next restart.
     */
    public boolean endReached;
    /**
     * True while a read is running, so a second paged read is not queued on top of it.
     */
    public boolean loading;
    /**
     * The search text, copied into each read when it is queued. An empty string means no filter.
     */
    public String filterText = "";

    public HistoryAdapter(MainActivity activity) {
        this.activity = activity;
        this.context = activity;
        // The first page is requested at construction, so the list starts filling without a
        // separate call.
        load(0);
    }

    /** The same list as items, under the name the undo code uses. */
    public ArrayList<ScheduledItem> getEntries() {
        return items;
    }

    public boolean getAllLoaded() {
        return endReached;
    }

    /**
     * Reads the page after the first offset rows. Offset 0 starts over: the list is emptied and a
     * new generation begins.
     */
    public final void load(int offset) {
        // A restart empties the list and notifies at once, even while an older read is still
        // running. That older read is dropped later by the generation check.
        if (offset == 0) {
            items.clear();
            generation++;
            endReached = false;
            notifyDataSetChanged();
        } else if (loading || endReached) {
            return;
        }
        loading = true;
        final int loadGeneration = generation;
        // Generation and filter are captured now, so a later search change does not alter this
        // read.
        final String filter = filterText;
        loader.execute(() -> {
            List<ScheduledItem> page;
            try {
                page = readPage(filter, offset);
            } catch (Exception e) {
                Log.e("HistoryAdapter", "Failed to load history", e);
                // A failed read counts as an empty page, which also sets endReached and stops
                // paging.
                page = new ArrayList<>();
            }
            final List<ScheduledItem> result = page;
            handler.post(() -> {
                // A reload or a new search started meanwhile; its own read fills the list.
                if (loadGeneration != generation) {
                    return;
                }
                loading = false;
                // With PAGE_SIZE 100, a page of 37 rows marks the end, while a full page of 100
                // leaves more to read.
                endReached = result.size() < PAGE_SIZE;
                int start = items.size();
                items.addAll(result);
                // Only the new range is announced, so rows already shown keep their positions.
                notifyItemRangeInserted(start, result.size());
            });
        });
    }

    /**
     * refresh and reload both pass their offset straight to load.
     */
    public final void refresh(int offset) {
        load(offset);
    }

    public final void reload(int offset) {
        load(offset);
    }

    /**
     * Runs on the loader thread. It builds one store query with an optional case-insensitive match
     * on url or title, orders it newest created first, then applies the offset and a limit of
     * PAGE_SIZE.
     */
    private static List<ScheduledItem> readPage(String filter, int offset) {
        QueryBuilder<HistoryEntity> builder = Database.history().historyBox.query();
        if (filter != null && !filter.isEmpty()) {
            builder.apply(HistoryEntity_.url.contains(filter, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .or(HistoryEntity_.title.contains(filter, QueryBuilder.StringOrder.CASE_INSENSITIVE)));
        }
        builder.orderDesc(HistoryEntity_.created);
        Query<HistoryEntity> query = builder.build();
        try {
            List<HistoryEntity> rows = query.find(offset, PAGE_SIZE);
            ArrayList<ScheduledItem> page = new ArrayList<>(rows.size());
            for (HistoryEntity row : rows) {
                page.add(new ScheduledItem(row.getId(), row.getTitle(), row.getUrl(), row.getCreated(), row.getFrecency()));
            }
            return page;
        } finally {
            // The query is closed in every case, including when find throws.
            query.close();
        }
    }

    /** Removes one visit from the list and from the store. */
    public final void removeAt(int index) {
        // The row leaves the list at once; the store delete follows on the loader thread.
        ScheduledItem item = items.remove(index);
        notifyItemRemoved(index);
        // The next row may now start a new day, so its header is redrawn.
        if (index < items.size()) {
            notifyItemChanged(index);
        }
        // sequence is the value handed to the store's delete as the entry's id.
        final long id = item.sequence;
        loader.execute(() -> {
            try {
                Database.history().delete(id);
            } catch (Exception e) {
                // A failed delete is only logged. The row stays out of the list until a later
                // reload reads it again.
                Log.e("HistoryAdapter", "Failed to delete a history entry", e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated directly.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        RowHolder holder = new RowHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, because removals
            // shift rows. A position outside the list, such as -1 while a change is pending, is
            // ignored.
            int position = holder.getBindingAdapterPosition();
            if (position < 0 || position >= items.size()) {
                return;
            }
            TabManager tabs = activity.tabsManager;
            if (tabs != null) {
                // The visit opens through the tab manager, passing its private mode to the new
                // tab. With no tab manager, the tap does nothing.
                tabs.addTab(new TabModel(activity, items.get(position).detail, tabs.isPrivateMode()), true);
            }
        });
        holder.delete.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < items.size()) {
                removeAt(position);
            }
        });
        holder.delete.setOnLongClickListener(new LongClickHandler(this, (byte) 0));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RowHolder holder = (RowHolder) viewHolder;
        ScheduledItem item = items.get(position);
        holder.title.setText(item.title);
        holder.url.setText(item.detail);
        Date created = item.createdAt;
        // Rows with no created date show an empty date line.
        holder.dateTime.setText(created == null ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(created));
        // Rows run newest first; the first row of each day carries the day as a header.
        boolean newDay = position == 0 || !sameDay(created, items.get(position - 1).createdAt);
        // Example: for rows created today at 18:00, today at 09:00 and yesterday at 23:00, rows 0
        // and 2 get a header and row 1 does not.
        if (newDay && created != null) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(DateUtils.getRelativeTimeSpanString(created.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS));
        } else {
            holder.header.setVisibility(View.GONE);
        }
        Bitmap icon = null;
        // The favicon file is looked up by url and decoded on the binding thread. A missing or
        // unreadable file falls back to the placeholder.
        File iconFile = item.detail == null ? null : FaviconCache.findIconFile(context, item.detail);
        if (iconFile != null) {
            icon = BitmapFactory.decodeFile(iconFile.getPath());
        }
        if (icon != null) {
            holder.favicon.setImageBitmap(icon);
        } else {
            holder.favicon.setImageResource(R.drawable.favicon_placeholder);
        }
        // The next page is read when the list nears its end.
        if (!endReached && !loading && position >= items.size() - PAGE_SIZE / 4) {
            // With 100 rows, PAGE_SIZE / 4 is 25, so binding row 75 or later reads the page
            // starting at offset 100.
            load(items.size());
        }
    }

    /**
     * Two dates match when their year and day of year match in the default calendar. Two nulls
     * count as the same day; one null never matches.
     */
    private static boolean sameDay(Date a, Date b) {
        if (a == null || b == null) {
            return a == b;
        }
        Calendar first = Calendar.getInstance();
        first.setTime(a);
        Calendar second = Calendar.getInstance();
        second.setTime(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new AdapterFilter of kind 1 over this adapter.
        return new AdapterFilter(this, (byte) 1);
    }

    @Override
    public View getMenu() {
        return null;
    }

    @Override
    public boolean isInSelectionMode() {
        return false;
    }

    @Override
    public void setInSelectionMode(boolean isInSelectionMode) {
    }

    @Override
    public void setIsInSearchMode(boolean isInSearchMode) {
    }

    @Override
    public void setFolderListener(FolderListener folderListener) {
    }

    // History rows can't be dragged or swiped.

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags turn off both drag and swipe for every row.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
            float dY, int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /** One history row. */
    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView url;
        final TextView dateTime;
        final TextView header;
        final ImageView favicon;
        final View delete;

        /**
         * Looks up each row view once, so binding never searches the layout again.
         */
        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.history_title);
            url = itemView.findViewById(R.id.history_url);
            dateTime = itemView.findViewById(R.id.date_time);
            header = itemView.findViewById(R.id.history_date_header);
            favicon = itemView.findViewById(R.id.history_favicon);
            delete = itemView.findViewById(R.id.history_del);
        }
    }
}
