// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load.engine;

/**
 * Which data a load may keep on disk. This stand-in keeps none on disk, so every choice loads
 * from the source or the memory cache.
 */
public enum DiskCacheStrategy {
    ALL,
    NONE,
    DATA,
    RESOURCE,
    AUTOMATIC
}
