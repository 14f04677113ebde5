/*
 * Glide Target that displays nothing. Its load callbacks are no-ops, and clearing it asks Glide to
 * clear whatever request is bound to the wrapped view.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Target handed to an image loader's clear() to drop whatever load is going into a view, so a
 * recycled row does not receive the previous row's image. It shows nothing itself.
 */
public final class ViewClearTarget implements Target<Object> {
    public final View view;

    public ViewClearTarget(View view) {
        this.view = view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Object resource) {
    }

    /** Clearing this target cancels the load bound to its view. */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Glide.with(view) picks the request manager that belongs to the view's context.
        Glide.with(this.view).clear(this.view);
    }
}
