// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load.model;

/**
 * Builds the loader registered for a model and data class; the loader may itself use the loaders
 * registered for other classes through multiFactory.
 */
public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);

    /** Called when the factory is taken out of the registry. */
    void teardown();
}
