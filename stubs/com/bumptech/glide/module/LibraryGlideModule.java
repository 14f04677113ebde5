// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * A module that adds its own model loaders to Glide's registry when Glide starts.
 */
public abstract class LibraryGlideModule {
    /** Registers components; the default registers nothing. */
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
