/*
 * Shows bookmarks in a RecyclerView hosted by MainActivity. A tap opens the row's URL in the
 * visible tab, and a long press opens a context menu to edit or delete. The adapter keeps its own
 * list, mDataSet. updateData replaces that list through a DiffUtil pass posted to a Handler, while
 * edit, delete and undo change it in place, notify the view, then write to Db.bookmarkBox on the
 * io executor. A no_items label found at attach time is shown only while the list is empty.
 */
package com.oh.bro.db.bookmarks;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jp.adblock.obfuscated.SnackBarFactory;
import com.jp.commons.async.Async;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.Db;
import com.oh.bro.favicon.FaviconUtils;
import com.jp.adblock.obfuscated.MainMenuManager;
import com.oh.bro.providers.TouchLocationProvider;
import com.oh.bro.utils.diff_utils.MyDiffCallbackForBookmarksAdapter;
import com.oh.bro.utils.url.MyUrlUtils;
import com.oh.bro.view.dialog.MyBaseContextMenuView;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.dialog.custom_alert.MyAlert;
import com.oh.bro.view.dialog.mySnackBar.MySnackBar;
import com.oh.bro.view.tab.MyTab;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter {

    private final MainActivity mainActivity;
    /**
     * Backing list for every position lookup; updateData swaps in a fresh copy, while delete and
     * undo mutate this one.
     */
    private List<Bookmark> mDataSet = new ArrayList<>();
    /**
     * Set on attach and used by undo to scroll to a restored row; null before the first attach.
     */
    private RecyclerView mRecyclerview;
    /**
     * Null when the RecyclerView has no parent, the parent lacks a no_items view, or after detach;
     * showNoItemsLabelIfEmpty then does nothing.
     */
    private TextView noItems;


    /**
     * The context is cast to MainActivity, so any other Context throws ClassCastException here.
     */
    public BookmarkAdapter(Context context) {
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The label is looked up through the RecyclerView's parent, so it must sit inside that
        // same parent.
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        if (parent != null) {
            noItems = parent.findViewById(R.id.no_items);
        }
        mRecyclerview = recyclerView;

        // Syncs the label with whatever data was set before the adapter was attached.
        showNoItemsLabelIfEmpty();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Dropping the label means later data changes no longer touch a view that has left this
        // hierarchy; mRecyclerview is kept.
        noItems = null;
    }

    // The layout id doubles as the view type and is inflated in onCreateViewHolder.
    @Override
    public int getItemViewType(int postion) {
        return R.layout.item_bookmark;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BookmarkItemViewHolder holder = new BookmarkItemViewHolder(LayoutInflater.from(mainActivity).inflate(viewType, parent, false));

        // Reads the URL from the row's TextView rather than mDataSet, so it uses the last bound
        // text, filters it, and loads it in the current tab; nothing loads when no tab is visible.
        holder.itemView.setOnClickListener(view -> {
            MyAlert.dismissLastAlertByBackKeyPress(mainActivity);
            final MyTab tab = mainActivity.myTabMgr.getCurrentVisibleTab();
            if (tab != null) {
                com.jp.commons.utils.MyUrlUtils.continueLoadUrlWithHeaders(tab, MyUrlUtils.smartUrlFilter(holder.url.getText().toString(), true));
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(view -> {
            showContextMenu(holder);
            return true;
        });

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Bookmark bookmark = mDataSet.get(position);

        BookmarkItemViewHolder itemViewHolder = (BookmarkItemViewHolder) holder;
        itemViewHolder.title.setText(bookmark.getTitle());
        itemViewHolder.url.setText(bookmark.getUrl());
        Application app = mainActivity.getApplication();
        // Glide is given the Application, so the request follows the app lifecycle rather than the
        // activity's; the bookmark drawable shows until the cached favicon loads.
        Glide.with(app)
                .load(FaviconUtils.getCachedIconForUrl(app, bookmark.getUrl()))
                .placeholder(R.drawable.ic_bookmark_balanced_color)
                .into(itemViewHolder.bookmarkIcon);
    }


    @Override
    public int getItemCount() {
        return mDataSet != null ? mDataSet.size() : 0;
    }

    /**
     * Linear scan with case-sensitive equals on the URL; returns the first match, or null when
     * none matches.
     */
    public Bookmark findBookmark(String url) {
        for (Bookmark bookmark : mDataSet) {
            if (bookmark.getUrl().equals(url))
                return bookmark;
        }
        return null;
    }

    /**
     * Uses Bookmark.equals via indexOf, which gives -1 when absent; the catch also maps any
     * exception to -1.
     */
    public int getItemPosition(Bookmark item) {
        try {
            return mDataSet.indexOf(item);
        } catch (Exception ex) {
            return -1;
        }
    }

    private void showContextMenu(@NonNull final BookmarkItemViewHolder holder) {
        // A negative position means the holder is no longer bound to an item, so no menu is shown.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0)
            return;

        final Bookmark bookmark = mDataSet.get(adapterPosition);
        String url = bookmark.getUrl();
        String title = bookmark.getTitle();

        if (url.isEmpty())
            return;

        // adapterPosition is captured when the menu opens, and the edit, delete and undo callbacks
        // all reuse that index.
        MyBaseContextMenuView.ShowEditButton showEditButton = new MyBaseContextMenuView.ShowEditButton() {
            @Override
            public void onClick(View v) {
                // The callback mutates the same Bookmark object, redraws its row at the captured
                // index, and saves it off the main thread.
                MainMenuManager.showEditLinkDialog(mainActivity, bookmark.getTitle(), bookmark.getUrl(), null, (title, url) -> {
                    bookmark.setTitle(title);
                    bookmark.setUrl(url);
                    notifyItemChanged(adapterPosition);
                    Async.run(Async.io, () -> Db.bookmarkBox.put(bookmark));
                    SnackBarFactory.fromResource(mainActivity, R.string.saved).show();
                });
            }

            @Override
            public void onLongClick(View v) {

            }
        };

        MyBaseContextMenuView.ShowDeleteButton showDeleteButton = new MyBaseContextMenuView.ShowDeleteButton() {
            @Override
            public void onClick(View v) {
                MyTwoButtonAlert.build(mainActivity, mainActivity.getString(R.string.areYouSureDeleteThisBookmark) + "\n\n" + bookmark.getTitle() + "\n" + bookmark.getUrl()
                        , R.drawable.ic_delete_24dp
                        , mainActivity.getString(R.string.delete)
                        , dialog -> {

                            // Removal is by object, then the captured index is reported to the
                            // RecyclerView.
                            mDataSet.remove(bookmark);
                            notifyItemRemoved(adapterPosition);
                            Async.run(Async.io, () -> Db.bookmarkBox.remove(bookmark));

                            // Undo reinserts the object at its old index and writes it back to the
                            // box; any exception during this is swallowed, so a failed undo shows
                            // no message.
                            MySnackBar.show(mainActivity.snackBarContainer, mainActivity.getString(R.string.bookmarkDeleted), R.drawable.ic_undo_tinted, mainActivity.getString(R.string.undo), () -> {

                                try {

                                    mDataSet.add(adapterPosition, bookmark);
                                    notifyItemInserted(adapterPosition);
                                    // Posted so the scroll runs after the RecyclerView has handled
                                    // the pending insertion.
                                    mRecyclerview.post(() -> mRecyclerview.scrollToPosition(adapterPosition));
                                    SnackBarFactory.fromText(mainActivity, mainActivity.getString(R.string.bookmark_restored)).show();

                                    Async.run(Async.io, () -> Db.bookmarkBox.put(bookmark));

                                } catch (Exception ignored) {
                                }
                            }, null);

                        }).show();
            }

            // A long press on the delete button asks to delete all bookmarks.
            @Override
            public void onLongClick(View v) {
                MyTwoButtonAlert.build(mainActivity, mainActivity.getString(R.string.warningDeleteAllBookmarks)
                        , R.drawable.ic_delete_sweep_black_24dp
                        , mainActivity.getString(R.string.deleteAllBookmarks)
                        , dialog -> {

                            // The snapshot is taken before clearing so undo can restore every row.
                            final List<Bookmark> currentBookmarks = new ArrayList<>(mDataSet);
                            mDataSet.clear();
                            BookmarkAdapter.this.notifyDataSetChanged();
                            // Clears the whole box, not only the items that were listed.
                            Async.run(Async.io, () -> Db.bookmarkBox.removeAll());

                            MySnackBar.show(mainActivity.snackBarContainer, mainActivity.getString(R.string.allBookmarksDeleted), R.drawable.ic_undo_tinted, mainActivity.getString(R.string.undo), () -> {
                                try {
                                    // updateData diffs the current list against the snapshot, and
                                    // put writes the whole snapshot back.
                                    updateData(currentBookmarks);
                                    SnackBarFactory.fromText(mainActivity, mainActivity.getString(R.string.bookmark_restored)).show();
                                    Async.run(Async.io, () -> Db.bookmarkBox.put(currentBookmarks));
                                } catch (Exception ignored) {
                                }
                            }, null);

                        }).show();
            }
        };

        MyBaseContextMenuView.show(mainActivity, url, title, showEditButton, showDeleteButton, TouchLocationProvider.getLastTouchedX());
    }

    /**
     * Rebinds every row without any structural change; exceptions are ignored.
     */
    public void refreshItems() {
        try {
            notifyItemRangeChanged(0, getItemCount());
        } catch (Exception ignored) {
        }
    }

    /**
     * synchronized covers only posting; the diff and swap run later on the Looper of the calling
     * thread, and the no-argument Handler throws when that thread has none.
     */
    public synchronized void updateData(@NonNull final List<Bookmark> newDataSet) {
        new Handler().post(() -> {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallbackForBookmarksAdapter(mDataSet, newDataSet), true);
            // Copying keeps later changes to the caller's list out of the adapter.
            mDataSet = new ArrayList<>(newDataSet);
            // Dispatched after the swap so getItemCount already reports the new size while the
            // updates are applied.
            diffResult.dispatchUpdatesTo(BookmarkAdapter.this);
            showNoItemsLabelIfEmpty();
        });
    }

    private void showNoItemsLabelIfEmpty() {
        if (noItems == null)
            return;

        // A local reference keeps the posted actions working even if detach nulls noItems before
        // they run.
        final TextView label = noItems;
        if (mDataSet.size() == 0) {
            label.post(() -> {
                label.setVisibility(View.VISIBLE);
                label.setText(R.string.noBookmarks);
            });
        } else {
            label.post(() -> label.setVisibility(View.GONE));
        }
    }

    /**
     * Caches the row's title, URL and icon views once per inflated layout.
     */
    private static final class BookmarkItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView url;
        private final ImageView bookmarkIcon;

        BookmarkItemViewHolder(View v) {
            super(v);

            this.title = v.findViewById(R.id.title);
            this.url = v.findViewById(R.id.url);
            this.bookmarkIcon = v.findViewById(R.id.icon);
        }
    }

}
