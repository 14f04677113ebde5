/*
 * A Glide RequestListener for a download card's preview. On failure it switches the card to the
 * file type's icon; on success it does nothing and lets Glide deliver the image. The image view's
 * tag holds the id of the item it currently shows, and that is how a late callback is spotted.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Watches the preview load of a download's thumbnail (ScreenState.loadThumbnail). When the preview
 * cannot be loaded, the card falls back to the file type's icon with padding, as for files that
 * have no preview; a loaded preview is left for the target to show.
 */
public final class ThumbnailListener implements RequestListener<Drawable> {
    public final ImageView imageView;
    public final DownloadItem item;
    public final CardView container;
    public final int padding;
    public final FileType category;

    public ThumbnailListener(ImageView imageView, DownloadItem item, CardView container, int padding, FileType category) {
        this.imageView = imageView;
        this.item = item;
        this.container = container;
        this.padding = padding;
        this.category = category;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A recycled view now shows another item; it is left to that item's load.
        if (!Integer.valueOf(item.id).equals(imageView.getTag())) {
            // Returning true tells Glide the failure is handled, so the target's own failure
            // handling is not called.
            return true;
        }
        // The padding and FIT_CENTER keep the icon whole and inset inside the card.
        container.setContentPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(category.iconRes);
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide hand the drawable to the target as usual.
        return false;
    }
}
