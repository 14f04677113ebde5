/*
 * Shows a tab card's fallback preview: show() cancels any image request still bound to the card's
 * ImageView, switches the view to centred scaling and hands it to bindIcon, which picks the tab's
 * bitmap or the tinted placeholder drawable.
 */
package com.jp.adblock.obfuscated;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oh.bro.R;

/**
 * What a tab card shows where its page preview would be when there is none (or it failed to
 * load): the tab's icon in the middle of the preview area, or the placeholder icon in the card's
 * icon colour.
 */
public final class PreviewPlaceholder {
    public final TabLayoutController controller;
    public final ImageView view;
    public final DialogHost host;
    public final TabModel tab;
    public final int iconColor;

    public PreviewPlaceholder(TabLayoutController controller, ImageView view, DialogHost host, TabModel tab, int iconColor) {
        this.controller = controller;
        this.view = view;
        this.host = host;
        this.tab = tab;
        this.iconColor = iconColor;
    }

    public final void show() {
        // Clearing first keeps a preview load that finishes late from replacing the icon drawn
        // below.
        Glide.with(view.getContext().getApplicationContext()).clear(view);
        // CENTER_INSIDE keeps the small icon at its own size in the middle instead of stretching
        // it over the preview area.
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bindIcon(tab, view, iconColor);
    }

    /** Shows the tab's icon as it is, or the placeholder icon tinted with iconColor. */
    public static void bindIcon(TabModel tab, ImageView image, int iconColor) {
        // The open page's own favicon first, else the one kept from before.
        android.graphics.Bitmap icon = tab.getIcon();
        // Drawing a recycled bitmap throws, so a recycled icon is treated as no icon.
        if (icon != null && !icon.isRecycled()) {
            // The tint is cleared so a favicon keeps its own colours after the view showed the
            // tinted placeholder.
            image.setImageTintList(null);
            image.setImageBitmap(icon);
        } else {
            image.setImageResource(R.drawable.favicon_placeholder);
            image.setImageTintList(ColorStateList.valueOf(iconColor));
        }
    }
}
