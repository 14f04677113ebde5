/*
 * Shows frequently visited site URLs as a grid of favicon-and-title cells. A tap loads the URL in
 * the currently visible tab. A long press opens a context menu whose delete action asks for
 * confirmation and removes the URL from the list. It then, on an IO thread, deletes every history
 * entry whose URL starts with that URL and asks FrequentSitesHelper to recompute. New lists arrive
 * through updateData, which diffs against the current list in a posted task and swaps the list
 * before dispatching changes; setColors changes only the title colour and rebinds all cells.
 */
package com.oh.bro.home.frequent_sites;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jp.commons.MyColors;
import com.jp.commons.async.Async;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.db.Db;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.data.objectbox.HistoryEntity_;
import com.oh.bro.favicon.FaviconUtils;
import com.oh.bro.providers.TouchLocationProvider;
import com.oh.bro.utils.diff_utils.MyDiffCallbackForFreqentSites;
import com.oh.bro.utils.url.MyUrlUtils;
import com.oh.bro.view.dialog.MyBaseContextMenuView;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlertDialogInterface;
import com.oh.bro.view.tab.MyTab;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FrequentlyVisitedSitesAdapter extends RecyclerView.Adapter {
    private final MainActivity mainActivity;
    private RecyclerView mRecyclerview;
    private List<String> mDataSet = new ArrayList<>();
    /**
     * Applied to the title at every bind; it stays the dark icon colour until setColors replaces
     * it.
     */
    private int textColor = MyColors.ICON_COLOR_DARK;

    public FrequentlyVisitedSitesAdapter(@NonNull Context context) {
        // The context must be a MainActivity; any other context throws ClassCastException here.
        mainActivity = (MainActivity) context;
    }

    private void showContextMenu(FrequentlyVisitedSitesItemView holder) {
        // A negative position means the holder is no longer bound to an item, so no menu is shown.
        int pos = holder.getAdapterPosition();
        if (pos < 0) {
            return;
        }
        String title;
        String url = mDataSet.get(pos);
        // Empty URLs get no menu at all.
        if (!TextUtils.isEmpty(url)) {
            title = com.jp.commons.utils.MyUrlUtils.getBetterTitle(mainActivity, "", url);
        } else {
            return;
        }
        MyBaseContextMenuView.ShowDeleteButton deleteButton = new MyBaseContextMenuView.ShowDeleteButton() {
            @Override
            public void onClick(View view) {
                // Position is read again at click time, because the list may have changed while
                // the menu was open.
                String delUrl = mDataSet.get(holder.getAdapterPosition());
                String message = delUrl.concat("\n\n").concat(mainActivity.getString(R.string.remove_link_and_associated_history));
                MyTwoButtonAlert.build(mainActivity,
                        message,
                        R.drawable.ic_delete_24dp,
                        mainActivity.getString(R.string.delete),
                        new MyTwoButtonAlertDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(int i1) {
                                // Removed by value, not by index, so the right URL goes even if
                                // positions shifted; the grid updates at once, before the history
                                // deletion finishes.
                                mDataSet.remove(delUrl);
                                FrequentlyVisitedSitesAdapter.this.notifyDataSetChanged();
                                Async.run(Async.io, () -> {
                                    Query<HistoryEntity> historyQuery = Db.historyBox.query()
                                            .startsWith(HistoryEntity_.url, delUrl, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                            .build();
                                    Db.historyBox.remove(historyQuery.findIds());
                                    // Runs after the removal, so the recomputed list no longer
                                    // counts the deleted history.
                                    FrequentSitesHelper.updateFrequentlyVisitedSites();
                                });
                            }
                        }).show();
            }

            @Override
            public void onLongClick(View view) {
            }
        };
        // The menu is positioned using the X coordinate of the last recorded touch.
        MyBaseContextMenuView.show(mainActivity, url, title, null, deleteButton, TouchLocationProvider.getLastTouchedX());
    }

    @Override
    public int getItemCount() {
        if (mDataSet != null) {
            return mDataSet.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, and it is also the layout resource ID, which
        // onCreateViewHolder inflates directly.
        return R.layout.item_grid_style;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerview = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders all come from onCreateViewHolder, so the cast holds; the typed overload does the
        // binding.
        onBindViewHolder((FrequentlyVisitedSitesItemView) holder, position);
    }

    public void onBindViewHolder(FrequentlyVisitedSitesItemView holder, final int position) {
        String url = mDataSet.get(position);
        holder.title.setText(com.jp.commons.utils.MyUrlUtils.getBetterTitle(mainActivity, "", url));
        Application application = mainActivity.getApplication();
        // Glide is bound to the application, so loads are not tied to the activity's lifecycle;
        // the placeholder shows until the cached favicon loads.
        Glide.with(application)
                .load(FaviconUtils.getCachedIconForUrl(application, url))
                .placeholder(R.drawable.favicon_placeholder)
                .into(holder.icon);
        holder.title.setTextColor(textColor);
    }

    @NonNull
    @Override
    public FrequentlyVisitedSitesItemView
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrequentlyVisitedSitesItemView holder = new FrequentlyVisitedSitesItemView(LayoutInflater.from(mainActivity).inflate(viewType, parent, false));
        // Listeners are set once per holder and look up the position on each click, since a
        // recycled holder shows different URLs; with no visible tab or a negative position, the
        // click does nothing.
        holder.itemView.setOnClickListener(v -> {
            MyTab myTab = mainActivity.myTabMgr.getCurrentVisibleTab();
            int pos = holder.getAdapterPosition();
            if (myTab != null && pos >= 0) {
                com.jp.commons.utils.MyUrlUtils.continueLoadUrlWithHeaders(myTab,
                        MyUrlUtils.smartUrlFilter(mDataSet.get(pos), true));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            showContextMenu(holder);
            return true;
        });
        return holder;
    }

    public void refreshItems() {
        try {
            // Rebinds every current item so a new text colour takes effect; any exception from the
            // notify call is swallowed.
            notifyItemRangeChanged(0, getItemCount());
        } catch (Exception ignored) {
        }
    }

    public void setColors(int bkgColor, int textColor) {
        this.textColor = textColor;
        refreshItems();
    }

    public void updateData(List<String> urls) {
        // The Handler uses the calling thread's looper, so the diff and the swap run later on that
        // thread; creating it needs a thread with a looper.
        new Handler().post(() -> {
            // The diff is computed against the old list before it is replaced; true enables move
            // detection.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallbackForFreqentSites(mDataSet, urls), true);
            // A copy is stored, so later changes to the caller's list do not affect the adapter.
            mDataSet = new ArrayList<>(urls);
            // Dispatching after the swap means the resulting rebinds read the new list.
            diffResult.dispatchUpdatesTo(this);
        });
    }

    static final class FrequentlyVisitedSitesItemView extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView icon;

        FrequentlyVisitedSitesItemView(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);

        }
    }
}
