/*
 * Holds the views of one tab card, looked up once when the holder is made, so binding and
 * animations reach them without searching the layout. layerPaint and layerBrightness stay with the
 * holder across binds, so the code that dims the card can tell from layerBrightness whether its
 * filter must be built again.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A tab card in the tab switcher grid: the card, its content and header, the thumbnail, and the
 * scrim that dims it. While a card is dragged or tilted, its content is darkened through a
 * hardware layer drawn with layerPaint at layerBrightness (see CallbackDispatcher).
 */
public class TabViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final View contentView;
    public final View headerView;
    public final View fallbackHeaderView;
    public final View scrimView;
    public final ImageView thumbnail;
    /**
     * Starts null and stays with the holder across binds.
     */
    public Paint layerPaint;
    /** The brightness the layer filter was last built for; 255 is undimmed. */
    public int layerBrightness = 255;

    public TabViewHolder(View itemView, CardView cardView, View contentView, View headerView,
            View fallbackHeaderView, View scrimView, ImageView thumbnail) {
        super(itemView);
        this.cardView = cardView;
        this.contentView = contentView;
        this.headerView = headerView;
        this.fallbackHeaderView = fallbackHeaderView;
        this.scrimView = scrimView;
        this.thumbnail = thumbnail;
    }
}
