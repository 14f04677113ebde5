/*
 * Ties one suggestion row's two image views to the tab they show, so the fallback can run later
 * from a task that holds only this object. cancel and showFallback behave the same: Glide's
 * request for the preview is cleared through a target wrapping it, the preview and thumbnail swap
 * visibility, and SuggestionAdapter loads the tab's icon into the thumbnail.
 */
package com.jp.adblock.obfuscated;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Fallback of a tab row in the suggestion list when the tab has no stored preview, or loading it
 * failed (UiTask kind 16 calls cancel): the preview is cleared and hidden and the thumbnail view
 * shows the tab's icon instead.
 */
public final class Cancelable {
    public final ImageView preview;
    public final ImageView thumbnail;
    public final SuggestionAdapter adapter;
    public final TabItem tab;

    public Cancelable(ImageView preview, ImageView thumbnail, SuggestionAdapter adapter, TabItem tab) {
        this.preview = preview;
        this.thumbnail = thumbnail;
        this.adapter = adapter;
        this.tab = tab;
    }

    /** The preview could not be shown. */
    public final void cancel() {
        showFallback();
    }

    public final void showFallback() {
        Glide.with(preview.getContext().getApplicationContext()).clear(new ViewClearTarget(preview));
        preview.setVisibility(8);
        thumbnail.setVisibility(0);
        SuggestionAdapter.loadTabIcon(thumbnail, tab);
    }
}
