/*
 * Listens to the image loader's favicon requests for a saved link row. On failure it looks up the
 * stored icon file for the model's page address, decodes it and sets it on the row's icon, or else
 * the placeholder drawable. On success it leaves the drawable to the loader.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.oh.bro.R;

import java.io.File;

/**
 * Favicon of a saved link row. When the image loader cannot bring the icon, the icon stored for
 * the page in the favicon store is shown, or the placeholder when there is none.
 */
public final class FaviconLoadListener implements RequestListener<Drawable> {
    public final ItemViewHolder2 holder;
    public final LinkAdapter adapter;

    public FaviconLoadListener(ItemViewHolder2 holder, LinkAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ImageView icon = holder.icon;
        // Only a FaviconInfo model carries a page address; any other model goes straight to the
        // placeholder.
        String url = model instanceof FaviconInfo ? ((FaviconInfo) model).url : null;
        File file = url != null ? FaviconCache.findIconFile(icon.getContext(), url) : null;
        // decodeFile gives null for a file it cannot decode, and that case also ends at the
        // placeholder.
        Bitmap bitmap = file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(R.drawable.favicon_placeholder);
        }
        // Returning true tells the loader that the failure was handled, so it does not apply its
        // own error drawable over the icon set here.
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
        // False lets the loader put the drawable on the target itself.
        return false;
    }
}
