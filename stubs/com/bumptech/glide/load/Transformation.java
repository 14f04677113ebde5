// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load;

import android.content.Context;

/**
 * Changes a decoded resource to fit the size asked for. Its key tells transformed results apart
 * in the cache. (Glide wraps the resource in a Resource; the stand-in passes it as it is.)
 */
public interface Transformation<T> extends Key {
    T transform(Context context, T resource, int outWidth, int outHeight);
}
