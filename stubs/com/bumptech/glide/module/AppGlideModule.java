// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.module;

/**
 * The application's own Glide module. Glide finds it through the manifest: a meta-data entry
 * named by the module's class with the value "GlideModule" (the stand-in has no annotation
 * processor to find it by its annotation).
 */
public abstract class AppGlideModule extends LibraryGlideModule {
}
