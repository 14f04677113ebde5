// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide.load.model;

import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered model loader factories in order, each built into its loader once, on first use.
 */
public class MultiModelLoaderFactory {
    private final List<Entry<?, ?>> entries = new ArrayList<>();

    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        entries.add(new Entry<>(modelClass, dataClass, factory));
    }

    /** Every loader registered for the model's class or one of its supertypes, in order. */
    @SuppressWarnings("unchecked")
    public synchronized <Model> List<ModelLoader<Model, ?>> build(Class<Model> modelClass) {
        List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.modelClass.isAssignableFrom(modelClass)) {
                loaders.add((ModelLoader<Model, ?>) entry.loader(this));
            }
        }
        return loaders;
    }

    /**
     * One loader for the model class and data class: it takes the model to the first registered
     * loader for the pair that handles it and gives load data for it.
     */
    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                loaders.add((ModelLoader<Model, Data>) entry.loader(this));
            }
        }
        if (loaders.isEmpty()) {
            // Glide throws Registry.NoModelLoaderAvailableException here instead.
            throw new IllegalStateException("No loader registered for " + modelClass + " and " + dataClass);
        }
        // Only the first load data a handling loader gives is used, while Glide's MultiModelLoader
        // merges the fetchers of every handling loader and falls back to the next one when a fetch
        // fails.
        return new ModelLoader<Model, Data>() {
            @Override
            public LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
                for (ModelLoader<Model, Data> loader : loaders) {
                    if (loader.handles(model)) {
                        LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
                        if (loadData != null) {
                            return loadData;
                        }
                    }
                }
                return null;
            }

            @Override
            public boolean handles(Model model) {
                for (ModelLoader<Model, Data> loader : loaders) {
                    if (loader.handles(model)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /** One registration: the classes it is for, its factory and the loader built from it. */
    private static final class Entry<Model, Data> {
        final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;
        ModelLoader<?, ?> loader;

        Entry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        ModelLoader<?, ?> loader(MultiModelLoaderFactory multiFactory) {
            if (loader == null) {
                // Built once and reused, while Glide calls the factory anew on each build and
                // skips entries that are already mid-build.
                loader = factory.build(multiFactory);
            }
            return loader;
        }
    }
}
