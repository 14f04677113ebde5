/*
 * Keeps allItems as its copy of every download. setItems fills it whole, while updateItem and
 * renameItem change one download at a time. refresh derives items from it by filtering on a cached
 * lower-cased name and url key and sorting by creation time, and every change to allItems ends in
 * refresh, which replaces items and redraws every row. onBindViewHolder turns a download's status
 * and resume support into the row's text, progress ring and button icon. Attaching registers the
 * media store observer and posts the name lookup; detaching cancels a pending lookup and
 * unregisters the observer, and observing keeps the registration to one.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.downloads.OHDownloadService;
import com.oh.bro.utils.file.MyFileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads list: every download the downloader knows, newest first, narrowed to those whose
 * name or address holds filterText. Rows open, pause, resume and retry downloads and show their
 * details. While attached, it watches the media store so that files renamed elsewhere get their
 * new names.
 */
public final class DownloadListAdapter extends RecyclerView.Adapter implements Filterable {
    /** Delays and throttles work on the main thread (refreshes, re-enabling buttons). */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Brings the results of background lookups back to the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Media store and document lookups run here, one at a time. */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public final MainActivity activity;
    /**
     * The activity itself, kept as a Context for inflating rows, describing sizes and starting the
     * service.
     */
    public final Context context;
    /** Every download, as last given by the downloader and its events. */
    public final ArrayList allItems = new ArrayList();
    /** The downloads shown, in order. */
    public final ArrayList items = new ArrayList();
    /** Lower-cased text a download is matched against, by download id. */
    public final HashMap keyMap = new HashMap();
    /** Folder details of a file, by file URI. */
    public final HashMap metaCache = new HashMap();
    /** File URIs whose folder could not be told. */
    public final HashSet missingKeys = new HashSet();
    /** Callbacks waiting for a media file's folder, by file URI. */
    public final HashMap mediaWaiters = new HashMap();
    /** The status a row had when its button was pressed, by download id, for two seconds. */
    public final HashMap downloadStates = new HashMap();
    /** Changes made to the list since it was built. */
    public int changeCount;
    /** Counts each rebuild of items, so readers of items can tell when it changed. */
    public int version;
    /**
     * Empty shows every download; refresh lower-cases it before matching.
     */
    public String filterText = "";
    public final ContentObserver observer;
    /**
     * Keeps the observer from being registered twice, or unregistered when it never was.
     */
    public boolean observing;
    /** Looks up the current names of the downloaded media files. */
    public final TaskDispatcher refresh;
    /** The layout inflated for a row; it must hold the views DownloadViewHolder looks up. */
    public int rowLayout;
    public final Filter filter;

    public DownloadListAdapter(MainActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.observer = new DelegatingContentObserver(this, handler, (byte) 1);
        this.refresh = new TaskDispatcher(this, (byte) 29);
        this.filter = new AdapterFilter(this, (byte) 3);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    /** Replaces every download with the downloader's list. */
    public final void setItems(List downloads) {
        // Copied into allItems, so later changes to the caller's list do not reach the adapter.
        allItems.clear();
        allItems.addAll(downloads);
        // Cached search keys may be stale for the new list, so all of them are dropped.
        keyMap.clear();
        changeCount = 0;
        refresh();
    }

    /**
     * Applies a download's new state: a removed or deleted download leaves the list, a known one
     * is replaced and an unknown one is added.
     */
    public final void updateItem(DownloadItem item) {
        // Found by id, because the new state is a different object with different fields.
        int index = indexOf(item.id, allItems);
        DownloadStatus status = item.status;
        if (status == DownloadStatus.REMOVED || status == DownloadStatus.DELETED) {
            // Removing a download the list never had changes nothing and skips the redraw.
            if (index < 0) {
                return;
            }
            allItems.remove(index);
        } else if (index >= 0) {
            allItems.set(index, item);
        } else {
            allItems.add(item);
        }
        // The name or url may have changed, so the search key is rebuilt at the next match.
        keyMap.remove(item.id);
        changeCount++;
        refresh();
    }

    /** A download started elsewhere (such as a saved page image) joins the list. */
    public final void onDownloadItem(DownloadItem item) {
        updateItem(item);
    }

    /**
     * Records that a download's file was renamed: the download now points at newFile and is
     * named newName. callback hears of the changed download.
     */
    public final void renameItem(DownloadItem item, String newFile, String newName, Object callback, BookmarkObserver onFailure) {
        // The copy gets its own extras map, so the rename does not touch the caller's item.
        DownloadItem renamed = item.copy();
        renamed.file = newFile;
        renamed.extras.values.put("KEY_DOWNLOAD_FILE_NAME", newName);
        // Cached folder details are keyed by the old file, which no longer names this download.
        metaCache.remove(item.file);
        missingKeys.remove(item.file);
        keyMap.remove(item.id);
        int index = indexOf(item.id, allItems);
        if (index < 0) {
            // An unknown download is reported as DOWNLOAD_NOT_FOUND; the cache entries above are
            // already dropped by then.
            new MultiActionListener(item, onFailure, (byte) 20).onError(Result.DOWNLOAD_NOT_FOUND);
            return;
        }
        allItems.set(index, renamed);
        // The downloader's record follows, so the list built from its store has the new name too.
        SuggestionPopup downloader = ScreenState.getFetchInstance();
        ((BackgroundWorker) downloader.executor).post(() -> {
            ((PrefsSnapshot) downloader.suggestions).store.saveAll(new ArrayList(List.of(renamed)));
            return kotlin.Unit.INSTANCE;
        });
        new TabRestorer(this, item, callback, (byte) 16).onItemsUpdated(renamed);
    }

    /**
     * Asks the download service to remove a download from the store, deleting its file first
     * when withFile is set. Only requests go out: the row leaves on the REMOVED update.
     */
    public final void deleteDownload(DownloadItem item, boolean withFile) {
        if (withFile) {
            // The file is deleted before the removal is requested, so it is gone even though the
            // row only leaves later.
            MyFileUtils.deleteUriFile(context, AppUtils.toUri(item.file));
        }
        Intent removeIntent = new Intent(context, OHDownloadService.class)
                .setAction("KEY_ACTION_REMOVE_DOWNLOAD")
                .putExtra("KEY_DOWNLOAD_ID", item.id);
        ExternalFilesDirs.startService(context, removeIntent);
    }

    /** Rebuilds the shown list from every download, newest first, and redraws it. */
    public final void refresh() {
        // Both query and keys are lower-cased with Locale.ROOT, so matching does not shift with
        // the device language.
        String query = filterText.toLowerCase(Locale.ROOT);
        ArrayList shown = new ArrayList();
        for (Object value : allItems) {
            DownloadItem item = (DownloadItem) value;
            // The query "pdf" matches a file named "Report.PDF", since the key is lower-cased too.
            if (query.length() == 0 || searchKey(item).contains(query)) {
                shown.add(item);
            }
        }
        // b is compared with a, so a download created at 200 comes before one created at 100.
        Collections.sort(shown, (a, b) -> Long.compare(((DownloadItem) b).created, ((DownloadItem) a).created));
        items.clear();
        items.addAll(shown);
        version++;
        // The order may have changed entirely, so every row is rebound.
        notifyDataSetChanged();
    }

    /** Looks up, off the main thread, the names the media store now gives the finished files. */
    public final void syncFileNames() {
        HashMap byFile = new HashMap();
        for (Object value : allItems) {
            DownloadItem item = (DownloadItem) value;
            // Only finished downloads have a file to look up; a second download with the same file
            // replaces the first in the map.
            if (item.status == DownloadStatus.COMPLETED) {
                byFile.put(item.file, item);
            }
        }
        if (byFile.isEmpty()) {
            return;
        }
        // The application context goes to the background task, so the task does not hold the
        // activity.
        worker.execute(new Action(context.getApplicationContext(), byFile, this, (byte) 17));
    }

    private String searchKey(DownloadItem item) {
        String key = (String) keyMap.get(item.id);
        if (key == null) {
            String name = item.extras.getString("KEY_DOWNLOAD_FILE_NAME", "");
            // Name and url are joined by a newline, so a query without one cannot match across the
            // end of the name and the start of the url.
            key = (name + "\n" + item.url).toLowerCase(Locale.ROOT);
            keyMap.put(item.id, key);
        }
        return key;
    }

    private static int indexOf(int id, List list) {
        for (int i = 0; i < list.size(); i++) {
            if (((DownloadItem) list.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return rowLayout;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadViewHolder holder = new DownloadViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
        holder.contentView.setOnClickListener(new DownloadItemClickListener(holder, this, (byte) 0));
        // A long press acts like a tap on the card, and returning true keeps the press from also
        // counting as a click.
        holder.contentView.setOnLongClickListener(view -> {
            new DownloadItemClickListener(holder, this, (byte) 1).onClick(view);
            return true;
        });
        holder.cardView.setOnClickListener(new DownloadItemClickListener(holder, this, (byte) 1));
        holder.actionButton.setOnClickListener(new DownloadItemClickListener(holder, this, (byte) 2));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        DownloadItem item = (DownloadItem) items.get(position);
        holder.nameText.setText(item.extras.getString("KEY_DOWNLOAD_FILE_NAME", ""));
        // A missing extra reads as "false", so the button offers cancel or retry rather than pause
        // or resume.
        boolean resumable = Boolean.parseBoolean(item.extras.getString("KEY_DOWNLOAD_SUPPORTS_RESUME", "false"));
        // A row whose button was just pressed stays disabled until its two seconds are over.
        boolean pressed = downloadStates.containsKey(item.id);
        holder.actionButton.setEnabled(!pressed);
        holder.actionButton.setAlpha(pressed ? 0.4f : 1.0f);
        // Finished rows show only the size, hide the ring and button, and return before progress
        // is read.
        if (item.status == DownloadStatus.COMPLETED) {
            holder.sizeText.setText(BrowserUtils.describeSize(context, item));
            holder.statusText.setText("");
            holder.progressRing.setVisibility(android.view.View.GONE);
            holder.actionButton.setVisibility(android.view.View.GONE);
            return;
        }
        holder.sizeText.setText(BrowserUtils.describeSizeProgress(context, item));
        holder.statusText.setText(BrowserUtils.describeStatus(context, item));
        holder.progressRing.setVisibility(android.view.View.VISIBLE);
        holder.actionButton.setVisibility(android.view.View.VISIBLE);
        int progress = item.getPercent();
        boolean waiting = item.status == DownloadStatus.QUEUED || item.status == DownloadStatus.ADDED;
        // The ring spins while queued or added, and while downloading with an unknown total, where
        // getPercent gives -1.
        holder.progressRing.setIndeterminate(waiting || (item.status == DownloadStatus.DOWNLOADING && progress < 0));
        // A percent of -1 is shown as 0.
        holder.progressRing.setProgress(Math.max(progress, 0));
        // QUEUED is already in waiting; running is true for QUEUED, ADDED and DOWNLOADING.
        boolean running = item.status == DownloadStatus.QUEUED || item.status == DownloadStatus.DOWNLOADING || waiting;
        if (running) {
            // Without resume support a running download shows cancel instead of pause, and a
            // stopped one shows retry instead of resume.
            holder.actionButton.setImageResource(resumable ? R.drawable.ic_download_pause : R.drawable.ic_cancel_black_24dp);
        } else {
            holder.actionButton.setImageResource(resumable ? R.drawable.ic_download_resume : R.drawable.ic_refresh_black_24dp);
        }
    }

    /** Watches the media store while the list is shown. */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!observing) {
            // The true flag also reports changes to every row under the external files URI, not
            // just to the collection itself.
            activity.getContentResolver().registerContentObserver(MediaStore.Files.getContentUri("external"), true, observer);
            observing = true;
        }
        // Posted rather than run, so the lookup starts after the attach finishes.
        handler.post(refresh);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Drops a lookup still waiting in the queue, so it does not run for a detached list.
        handler.removeCallbacks(refresh);
        if (observing) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observing = false;
        }
    }
}
