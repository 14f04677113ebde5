/*
 * A recycler view holder for the tab switcher that resolves its bound section from the
 * controller's adapter list and pushes tab images into its image views, either directly or through
 * Glide and TabPreviews. bindGroupPreview posts tasks that load images after layout, loadIntoView
 * fills one image view with the best picture a tab has, and release clears the images both of them
 * leave behind.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.bro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder of one card in the tab switcher: a tab or a folder of tabs. It finds the card's
 * views once, answers which section it shows, and loads the small previews of a folder's tabs.
 * The subtitle, audio button, preview and folder preview are missing from some layouts, so those
 * fields may be null.
 */
public final class ImageLoader extends RecyclerView.ViewHolder {
    public final TabLayoutController controller;
    public final CardView card;
    public final TextView title;
    public final ImageView favicon;
    public final ImageView closeButton;
    public final ImageView preview;
    public final TextView subtitle;
    public final ImageView audioButton;
    public final View groupPreview;
    /** Whether the card shows the selected tab, or a folder holding it. */
    public boolean selected;

    public ImageLoader(TabLayoutController controller, View view) {
        super(view);
        this.controller = controller;
        this.card = (CardView) view.findViewById(R.id.tabCardView);
        this.title = (TextView) view.findViewById(R.id.tabTitle);
        this.favicon = (ImageView) view.findViewById(R.id.tab_favicon);
        this.closeButton = (ImageView) view.findViewById(R.id.btn_tab_close);
        this.preview = (ImageView) view.findViewById(R.id.tab_snapshot);
        this.subtitle = null;
        this.audioButton = null;
        this.groupPreview = null;
    }

    /** The section bound to this card, or null while it is bound to none. */
    public final Section getSection() {
        // getBindingAdapterPosition gives -1 (RecyclerView.NO_POSITION) while the holder is
        // unbound or its item is being removed, and the range check below turns that into null.
        int position = getBindingAdapterPosition();
        // The adapter's host object is read as the list of sections and indexed by adapter
        // position, so position 3 of a five-item list yields the fourth section.
        ArrayList sections = (ArrayList) controller.adapter.host;
        if (position < 0 || position >= sections.size()) {
            return null;
        }
        return (Section) sections.get(position);
    }

    /**
     * Fills the folder preview's image views with the folder's first tabs, their page previews
     * when showPreviews is set or else their icons; image views left over are hidden.
     */
    public final void bindGroupPreview(List tabs, boolean showPreviews) {
        // A folder preview that is null or not a ViewGroup leaves nothing to fill, so the call
        // returns without touching anything.
        if (!(groupPreview instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) groupPreview;
        // next counts image views only, so other children use up no tab: with children [image,
        // text, image] and two tabs, both images get a tab.
        int next = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(child instanceof ImageView)) {
                continue;
            }
            ImageView image = (ImageView) child;
            // Image views past the number of tabs take the else branch, so with one tab and three
            // image views, two are hidden.
            if (next < tabs.size()) {
                image.setVisibility(View.VISIBLE);
                TabModel tab = (TabModel) tabs.get(next);
                // Loaded after layout, when the image view has its size.
                image.post(new TabTaskRunnable(this, image, tab, showPreviews, (byte) 2));
            } else {
                // Clearing cancels any Glide request still aimed at the view, so a late load
                // cannot refill a view that is being hidden.
                Glide.with(image.getContext().getApplicationContext()).clear(image);
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
            }
            next++;
        }
    }

    /** Loads a tab's page preview (or its icon when it has none) or just its icon into image. */
    public final void loadIntoView(ImageView image, TabModel tab, boolean showPreview) {
        if (showPreview) {
            // A preview already in memory wins over everything else and is set without going
            // through Glide.
            Bitmap live = TabPreviews.getCachedPreview(tab);
            if (live != null) {
                image.setImageBitmap(live);
                return;
            }
            // Only a positive snapshotId names a stored snapshot; zero or a negative value falls
            // through to the icon.
            if (tab.snapshotId > 0) {
                TabPreviews.loadPreview(image, new GlideUrlModel(tab.snapshotId, tab), false, null);
                return;
            }
        }
        // The icon path first clears the view in Glide, so a request started earlier for another
        // tab cannot later replace the icon set here; this also covers calls with showPreview
        // false.
        Glide.with(image.getContext().getApplicationContext()).clear(image);
        if (tab.icon != null) {
            image.setImageBitmap(tab.icon);
        } else {
            // A tab without an icon gets the placeholder, so a reused view never keeps another
            // tab's picture.
            image.setImageResource(R.drawable.favicon_placeholder);
        }
    }

    /** Lets go of the images the card holds, so a recycled card keeps no bitmap alive. */
    public final void release() {
        if (preview != null) {
            TabPreviews.clearPreview(preview);
        }
        Glide.with(itemView.getContext().getApplicationContext()).clear(favicon);
        if (groupPreview instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) groupPreview;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ImageView) {
                    // Each image view of the folder preview is cleared in Glide and emptied, the
                    // same reset bindGroupPreview gives leftover views, but it is left visible.
                    Glide.with(child.getContext().getApplicationContext()).clear(child);
                    ((ImageView) child).setImageDrawable(null);
                }
            }
        }
    }
}
