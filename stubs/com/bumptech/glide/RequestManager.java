// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Starts loads and cancels the ones a view or target no longer needs.
 */
public class RequestManager {
    final Glide glide;
    final Context context;

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(this, Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, Bitmap.class);
    }

    /** Loads the model into a local file: the file itself, or a download of a remote model. */
    public RequestBuilder<File> asFile() {
        return new RequestBuilder<>(this, File.class);
    }

    public RequestBuilder<File> downloadOnly() {
        // Same as asFile in this stub, while Glide's downloadOnly also sets the DATA disk cache
        // strategy and low priority and skips the memory cache.
        return asFile();
    }

    /** Cancels the load going into the view; its image stays as it is. */
    public void clear(View view) {
        RequestBuilder.cancel(view);
    }

    /** Cancels the load going into the target and tells the target its resource is cleared. */
    public void clear(Target<?> target) {
        if (target != null) {
            RequestBuilder.cancel(target);
            target.onLoadCleared(null);
        }
    }
}
