/*
 * Fills the inherited entries list asynchronously from the constructor and shows each closed-tab
 * group in the platform's two-line list row. Binding joins the group's tab titles, using the url
 * for a null or empty title, and shows the close time relative to now. A tap reopens the group
 * through the activity's tabsManager, deletes it from storage, and swaps in a copy of entries
 * without it before notifying.
 */
package com.jp.adblock.obfuscated;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently closed tabs screen: one row per group of tabs closed together, newest first, with
 * the tabs' titles and when they were closed. A tap reopens the group's tabs and takes the group
 * off the list.
 */
public final class RecentlyClosedAdapter extends ClosedTabList {
    public final MainActivity activity;

    public RecentlyClosedAdapter(MainActivity activity) {
        this.activity = activity;
        // The groups are read on the store thread and arrive on the main thread.
        RecentlyClosedTabs.saveTabs(activity, groups -> {
            // entries is reassigned to a copy rather than changed in place, so the delivered list
            // is never modified here.
            entries = new ArrayList((List) groups);
            notifyChanged();
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform two-line row, whose text1 and text2 are filled in onBindViewHolder.
        // attachToRoot is false because the RecyclerView adds the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClosedTabGroup group = (ClosedTabGroup) entries.get(position);
        StringBuilder titles = new StringBuilder();
        for (Object item : group.tabs) {
            TabRestoreData tab = (TabRestoreData) item;
            if (titles.length() > 0) {
                titles.append(", ");
            }
            // For example, a tab titled "News" and an untitled tab whose url is shown give "News,
            // " followed by that url.
            titles.append(tab.title != null && !tab.title.isEmpty() ? tab.title : tab.url);
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(titles);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                DateUtils.getRelativeTimeSpanString(group.closedAt));
        // The listener captures the group bound now, so a recycled row reopens whichever group it
        // was last bound to.
        holder.itemView.setOnClickListener(view -> reopen(group));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    private void reopen(ClosedTabGroup group) {
        activity.tabsManager.reopenTabs(group.tabs, false);
        RecentlyClosedTabs.removeTab(activity, group.id);
        // A new list is built and assigned instead of editing entries in place. remove drops the
        // first element equal to group.
        ArrayList remaining = new ArrayList(entries);
        remaining.remove(group);
        entries = remaining;
        notifyChanged();
    }
}
