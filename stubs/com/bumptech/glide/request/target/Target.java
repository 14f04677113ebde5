// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/**
 * Receives what a load produces: the placeholder when it starts, the resource or the error
 * drawable when it ends, and the cleared state when it is cancelled.
 */
public interface Target<R> {
    /** Stands for the resource's own width or height in override(). */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    /**
     * Glide's version also takes a Transition argument; this one does not.
     */
    void onResourceReady(R resource);

    void onLoadCleared(Drawable placeholder);
}
