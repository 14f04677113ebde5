/*
 * Binds FeedItem rows for the home feed list from currentItems, which setItems swaps whole with a
 * full data-change notice. Stable ids come from each link's hash, so RecyclerView can keep
 * matching rows across those full refreshes. A full bind sets the title, the subtitle and the
 * click handling. A bind carrying FeedsHomeView.changePayload redoes only the alpha and the icon's
 * toggle, both read from the shared FeedReadTracker. Taps go back to the owning FeedsHomeView,
 * which opens items and changes read state.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feed items of the home page, a row each: title, then source, the feed it came through and
 * the publish time. Tapping a row opens its link and marks it read; tapping its icon toggles
 * read and unread. Read rows are dimmed.
 */
public final class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.Holder> {
    /** Alpha of a row already read. */
    private static final float READ_ALPHA = 0.5f;

    public final FeedsHomeView home;
    /** The items shown; replaced whole, never changed in place. */
    public List currentItems = Collections.emptyList();

    public FeedsAdapter(FeedsHomeView home) {
        this.home = home;
        // Set in the constructor, before any observer is registered, as RecyclerView requires for
        // stable ids.
        setHasStableIds(true);
    }

    public final List getItems() {
        return this.currentItems;
    }

    /** Shows items in place of the current ones. */
    public final void setItems(List items) {
        this.currentItems = items;
        // No per-item diff is made, so every row is rebound; stable ids let unchanged rows keep
        // their views.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.currentItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The link identifies an item, so a row keeps its id across reloads.
        return ((FeedItem) this.currentItems.get(position)).link.hashCode();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_feed_item, parent, false);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FeedItem item = (FeedItem) this.currentItems.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(item.title);
        ArrayList<String> parts = new ArrayList<>();
        parts.add(item.source);
        // A via equal to the source adds nothing.
        if (item.via != null && !item.via.equals(item.source)) {
            parts.add(context.getString(R.string.feed_via, item.via));
        }
        // A zero time is unknown and shows no date.
        if (item.published > 0L) {
            // formatSameDayTime shows only the time for today's items and the medium date
            // otherwise.
            parts.add(DateUtils.formatSameDayTime(item.published, System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.SHORT).toString());
        }
        // Example: source A, via B and a known time give A, then the feed_via text for B, then the
        // time, joined by " · ". A null via, or one equal to the source, and a zero time leave
        // just A.
        holder.subtitle.setText(TextUtils.join(" \u00b7 ", parts));
        // The listener captures this item, so after a list swap the row must be rebound for a tap
        // to open the right link.
        holder.itemView.setOnClickListener(view -> this.home.openItem(item));
        bindReadState(holder, item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // A read state change rebinds only what depends on it.
        if (payloads.contains(FeedsHomeView.changePayload)) {
            bindReadState(holder, (FeedItem) this.currentItems.get(position));
            return;
        }
        // Any other payload, or none, falls back to the full bind.
        onBindViewHolder(holder, position);
    }

    private void bindReadState(Holder holder, FeedItem item) {
        boolean read = FeedReadTracker.INSTANCE.isRead(item.link);
        holder.itemView.setAlpha(read ? READ_ALPHA : 1.0f);
        // The listener is made with the read state as it is now, so a tap toggles to the opposite
        // state. After each change the row must be rebound to get a fresh listener.
        holder.icon.setOnClickListener(new CertificateClickAction((byte) 0, this.home, item, read));
    }

    /** The views of one feed row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            this.title = itemView.findViewById(R.id.widget_row_title);
            this.subtitle = itemView.findViewById(R.id.widget_row_subtitle);
            this.icon = itemView.findViewById(R.id.widget_row_icon);
        }
    }
}
