// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.List;

/**
 * The model loaders Glide knows, in the order they are tried: a load whose model has a registered
 * loader gets its data through that loader's fetcher; other models are read as urls, uris, files
 * or bytes.
 */
public class Registry {
    private final MultiModelLoaderFactory modelLoaderFactory = new MultiModelLoaderFactory();

    /** Registers the factory after those already registered, so it is tried last. */
    public <Model, Data> Registry append(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<Model, Data> factory) {
        modelLoaderFactory.append(modelClass, dataClass, factory);
        return this;
    }

    /** The registered loaders that handle the model, in order; empty when none does. */
    @SuppressWarnings("unchecked")
    public <Model> List<ModelLoader<Model, ?>> getModelLoaders(Model model) {
        // No matching loader gives an empty list here, whereas Glide throws
        // NoModelLoaderAvailableException.
        List<ModelLoader<Model, ?>> loaders = modelLoaderFactory.build((Class<Model>) model.getClass());
        loaders.removeIf(loader -> !loader.handles(model));
        return loaders;
    }
}
