/*
 * Shows browsing history in a RecyclerView, newest first. Entries are loaded from the history box
 * in pages of 500 on a worker thread and appended to an in-memory cache on the UI thread. Binding
 * a row near the end of the cache asks for the next page, using the cache size as the offset, and
 * the isPaginating flag stops a second request while one is pending. Tapping a row opens its URL
 * in a new tab and closes the dialog. Tapping delete removes one entry from cache and box, and a
 * long press on delete offers to clear everything.
 */
package com.oh.bro.db.history;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.commons.async.Async;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.Db;
import com.oh.bro.favicon.FaviconUtils;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.dialog.custom_alert.MyAlert;
import com.oh.bro.view.tab.MyTabModel;

import io.objectbox.query.Query;

import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.HistoryEntity_;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter type; every holder it creates is a HistoryItemViewHolder, which onBindViewHolder
 * casts back.
 */
public class HistoryAdapterOld extends RecyclerView.Adapter {

    /**
     * Rows currently shown, in query order; grows by one page per load and is changed only on the
     * UI thread in the paths shown.
     */
    private final List<HistoryEntity> mDataCache = new ArrayList<>();
    private final MainActivity mainActivity;
    /**
     * Built once and reused for every page, sorted by creation time with the newest entry first.
     */
    private final Query<HistoryEntity> query;
    /**
     * Set when a page load starts and cleared only after a non-empty page has been added, so
     * binding does not start a second load while one is pending.
     */
    private boolean isPaginating = false;

    public HistoryAdapterOld(@NonNull MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        query = Db.historyBox.query().orderDesc(HistoryEntity_.created).build();
        // Starts the first page load at once, so the list fills without the caller asking.
        cacheItems();
    }

    /**
     * Loads up to 500 entries from offset and appends them, while offset 0 replaces the cache
     * instead. synchronized only covers setting the flag and scheduling, because the query itself
     * runs later on Async.worker.
     */
    private synchronized void cacheItems(final int offset) {
        isPaginating = true;
        Async.run(Async.worker, () -> {
            // Skips the query when the offset has reached the stored count (e.g. count 300, offset
            // 300). In that case, and when the page comes back empty, no UI callback runs and
            // isPaginating stays true.
            if (Db.historyBox.count() > offset) {
                List<HistoryEntity> findLatest = query.find(offset, 500);

                if (!findLatest.isEmpty()) {
                    // The cache and the adapter notifications must change on the UI thread, so the
                    // page is handed over here.
                    mainActivity.runOnUiThread(() -> {
                        // A load from the top drops the old rows first, so repeated cacheItems()
                        // calls do not duplicate entries.
                        if (offset == 0)
                            mDataCache.clear();
                        mDataCache.addAll(findLatest);
                        try {
                            // Any exception from the notification is swallowed so that
                            // isPaginating is still cleared on the following line.
                            notifyDataSetChanged();
                        } catch (Exception ignored) {
                        }
                        isPaginating = false;
                    });
                }
            }
        });
    }

    /**
     * Entry point that reloads from the newest entry, replacing whatever is cached.
     */
    public void cacheItems() {
        cacheItems(0);
    }

    @Override
    public int getItemCount() {
        return mDataCache.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout resource id itself, which onCreateViewHolder inflates directly as
        // viewType.
        return R.layout.item_history;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Guards against a negative index before reading the cache.
        if (position < 0)
            return;
        final HistoryEntity history = mDataCache.get(position);
        if (null == history)
            return;

        HistoryItemViewHolder viewHolder = (HistoryItemViewHolder) holder;

        HistoryItemViewHolder.getTitle(viewHolder).setText(history.getTitle());
        HistoryItemViewHolder.getUrl(viewHolder).setText(history.getUrl());

        // Glide is bound to the application context, so the image request follows the application
        // lifecycle rather than the activity's.
        Application application = (Application) mainActivity.getApplicationContext();
        // The placeholder is shown while the cached favicon for the URL loads.
        Glide.with(application)
                .load(FaviconUtils.getCachedIconForUrl(application, history.getUrl()))
                .placeholder(R.drawable.favicon_placeholder)
                .into(HistoryItemViewHolder.getFavicon(viewHolder));

        // Load the next page once the list nears the end of the cached items
        final int totalItemCount = getItemCount();
        // With 500 or more cached rows, the next page is requested 250 rows before the end: at 500
        // cached, binding position 249 calls cacheItems(500). Below 500 it waits for the last row,
        // so with 120 cached, position 119 triggers offset 120.
        if (!isPaginating && position + 1 >= (totalItemCount >= 500 ? totalItemCount - 250 : totalItemCount))
            cacheItems(totalItemCount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so it is passed straight to inflate.
        final HistoryItemViewHolder H = new HistoryItemViewHolder(LayoutInflater.from(mainActivity).inflate(viewType, parent, false));

        // onClick listener
        H.itemView.setOnClickListener(v -> {
            // Reads the URL back from the row's text view rather than from the cache, and opens it
            // in a new tab that follows the tab manager's current private mode.
            mainActivity.myTabMgr.addNewTab(
                    new MyTabModel(mainActivity, HistoryItemViewHolder.getUrl(H).getText().toString(), mainActivity.myTabMgr.isInPrivateMode()), true);
            // Close dialog
            MyAlert.dismissLastAlertByBackKeyPress(mainActivity);
        });

        //onLongClickListener
        HistoryItemViewHolder.getDelete(H).setOnLongClickListener(v -> {
            // A long press on the delete button asks to delete every entry. The cache is cleared
            // and the list refreshed at once, and the box on the io thread. The list is refreshed
            // again on the main thread after the box removal completes.
            MyTwoButtonAlert.build(
                    mainActivity,
                    mainActivity.getString(R.string.deleteAllHistoryEntries),
                    R.drawable.ic_delete_sweep_black_24dp,
                    mainActivity.getString(R.string.deleteAll),
                    yes -> {
                        mDataCache.clear();
                        notifyDataSetChanged();
                        // Once complete() is signalled, the success callback runs through
                        // Async.main.
                        Async.completable(Async.io, Async.main, completionSignal -> {
                            Db.historyBox.removeAll();
                            completionSignal.complete();
                        }, () ->
                        {
                            SnackBarFactory.success(mainActivity, mainActivity.getString(R.string.all_history_entries_deleted)).show();
                            notifyDataSetChanged();
                        }, null);
                    }).show();
            // Returning true consumes the long press, so the plain click listener on the same
            // button does not also fire.
            return true;
        });

        // Delete a single entry
        HistoryItemViewHolder.getDelete(H).setOnClickListener(v -> {
            // The position is read at click time because rows shift after earlier deletions; it is
            // negative when the holder no longer has an adapter position.
            int position = H.getAdapterPosition();
            if (position < 0)
                return;
            HistoryEntity history = mDataCache.get(position);
            // Removes by object, not by index; the index is still needed for notifyItemRemoved.
            mDataCache.remove(history);
            try {
                notifyItemRemoved(position);
            } catch (Exception ignored) {
            }
            // The box removal runs on the calling UI thread, after the row has already left the
            // list.
            Db.historyBox.remove(history);
        });

        return H;
    }

    /**
     * Looks up the row's child views once per inflation; the static getters are how the adapter
     * reaches them.
     */
    private static final class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView header;
        private final ImageView favicon;
        private final TextView title;
        private final TextView url;
        private final ImageButton delete;

        HistoryItemViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.history_date_header);
            favicon = itemView.findViewById(R.id.history_favicon);
            title = itemView.findViewById(R.id.history_title);
            url = itemView.findViewById(R.id.history_url);
            delete = itemView.findViewById(R.id.history_del);
        }

        static ImageButton getDelete(HistoryItemViewHolder viewHolder) {
            return viewHolder.delete;
        }

        static ImageView getFavicon(HistoryItemViewHolder viewHolder) {
            return viewHolder.favicon;
        }

        static TextView getTitle(HistoryItemViewHolder viewHolder) {
            return viewHolder.title;
        }

        static TextView getUrl(HistoryItemViewHolder viewHolder) {
            return viewHolder.url;
        }
    }
}
