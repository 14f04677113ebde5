/*
 * Shows up to eight ranked pages from FrequentlyVisitedCache in a grid and keeps them in step with
 * the stored ranking. The constructor loads once and then listens for preference changes; a change
 * to the frequently visited key posts reload to the main thread, and reload swaps the list only
 * when its contents differ. A tap goes through open, which normalizes the address for the visible
 * tab's incognito state and loads it there. A long press goes through hide, which drops the row at
 * once, records its URL as hidden and asks the cache to rank again. Theme changes rebind with
 * PAYLOAD, so only the title colours are redone.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's frequently visited grid: the ranked pages FrequentlyVisitedCache stores,
 * reloaded whenever that preference changes. A tap loads the page in the visible tab; a long press
 * offers to hide it from the grid.
 */
public final class FrequentlyVisitedAdapter extends RecyclerView.Adapter
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** Marks a rebind that only refreshes the theme colours. */
    public static final Object PAYLOAD = new Object();
    /** How many pages the grid shows, as many as the older quick links kept. */
    public static final int MAX_ITEMS = 8;
    public final MainActivity activity;
    /**
     * Bound to the main looper, so reload always runs on the thread where RecyclerView expects its
     * data to change.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds VisitedPage objects; reload replaces the whole list, while hide edits it in place.
     */
    public ArrayList items = new ArrayList<>();

    public FrequentlyVisitedAdapter(MainActivity activity) {
        this.activity = activity;
        // Loaded before registering, so the grid has content without waiting for a preference
        // change.
        reload();
        // Kept registered for the activity's life; the preferences hold the listener weakly and
        // the activity holds this adapter.
        SharedPreferences prefs = MyPrefMgr.INSTANCE.getMPrefs();
        // Without preferences the grid keeps its first load and does not follow later ranking
        // changes.
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    /** Replaces the items with the stored ranking, at most MAX_ITEMS of them. */
    public final void reload() {
        List entries = FrequentlyVisitedCache.readEntries();
        // Clamps to MAX_ITEMS: 12 stored entries keep the first 8, 3 keep all 3, none gives an
        // empty list. subList is a view of entries, so it is copied into a new ArrayList.
        ArrayList fresh = new ArrayList<>(entries.subList(0, Math.min(MAX_ITEMS, entries.size())));
        // ArrayList.equals compares element by element, so an unchanged ranking causes no full
        // rebind.
        if (!fresh.equals(items)) {
            items = fresh;
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (PrefKey.FREQUENTLY_VISITED_PAGES.key.equals(key)) {
            // The cache writes from its own thread; the list is only touched on the main one.
            handler.post(this::reload);
        }
    }

    /** Hides the page at this position from the ranking and ranks again without it. */
    public final void hide(int position) {
        // Positions come from getAdapterPosition at click time, which is -1 (NO_POSITION) while a
        // holder is being removed; such clicks are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        VisitedPage page = (VisitedPage) items.remove(position);
        // The row leaves the grid right away, before the cache has ranked again.
        notifyItemRemoved(position);
        ArrayList hidden = new ArrayList<>(MyPrefMgr.getFrequentlyVisitedHidden());
        // The duplicate check keeps each URL at most once in the hidden list.
        if (!hidden.contains(page.url)) {
            hidden.add(page.url);
            MyPrefMgr.setFrequentlyVisitedHidden(hidden);
        }
        // The cache is flagged stale and loaded again; when it stores the new ranking,
        // onSharedPreferenceChanged calls reload.
        FrequentlyVisitedCache.stale = true;
        FrequentlyVisitedCache.load(new ConfigSupplier((byte) 9));
    }

    /** Loads the page at this position in the visible tab and closes the open sheets. */
    public final void open(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        VisitedPage page = (VisitedPage) items.get(position);
        TabWebView tab = activity.getVisibleTab();
        if (tab != null) {
            // With no visible tab nothing loads, but the sheets below are still dismissed.
            tab.loadUrl(UrlNavigationHelper.normalizeUrl(page.url, true, tab.incognito));
        }
        PopupHelper.dismissAll(activity, false);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** The view type doubles as the layout inflated in onCreateViewHolder. */
    @Override
    public final int getItemViewType(int position) {
        // Every position uses the same layout, so any holder can show any page.
        return R.layout.item_grid_style;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder2 holder = new ItemViewHolder2(LayoutInflater.from(activity).inflate(viewType, parent, false));
        // The layout's checkbox has no use in this grid, so it is hidden.
        holder.checkBox.setVisibility(View.GONE);
        // Positions are read at click time, since updates shift items between holders.
        holder.itemView.setOnClickListener(v -> open(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            PopupMenu menu = new PopupMenu(activity, v);
            // The menu's single entry hides whatever position the holder has when that entry is
            // tapped.
            menu.getMenu().add(R.string.delete);
            menu.setOnMenuItemClickListener(item -> {
                hide(holder.getAdapterPosition());
                return true;
            });
            menu.show();
            return true;
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Any payload list without PAYLOAD, including an empty one, falls through to a full bind.
        if (payloads.contains(PAYLOAD)) {
            // Only the theme changed: recolour the title, leave the icon as loaded.
            ((ItemViewHolder2) holder).title.setTextColor(activity.getThemeRefresher().getPalette().text);
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder2 viewHolder = (ItemViewHolder2) holder;
        VisitedPage page = (VisitedPage) items.get(position);
        // A page with an empty title shows its URL instead.
        viewHolder.title.setText(page.title.isEmpty() ? page.url : page.title);
        viewHolder.title.setTextColor(activity.getThemeRefresher().getPalette().text);
        Application application = activity.getApplication();
        // A recycled icon view may still carry a tint, so it is cleared before the new icon loads.
        viewHolder.icon.clearColorFilter();
        // Asks for the favicon to be fetched; Glide then shows whatever FaviconCache holds for the
        // URL.
        FaviconLoader2.enqueue(application, page.url, false);
        Glide.with(application).load(FaviconCache.getFaviconInfo(page.url))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(viewHolder.icon);
    }
}
