/*
 * Registers two Glide model loaders that turn FaviconInfo and GlideUrlModel models into
 * InputStreams. Only the favicon loader is given the context.
 */
package com.oh.bro.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jp.adblock.obfuscated.Codec;
import com.bumptech.glide.Registry;
import com.jp.adblock.obfuscated.FaviconInfo;
import com.jp.adblock.obfuscated.GlideAppModule;
import com.jp.adblock.obfuscated.GlideUrlModel;
import com.jp.adblock.obfuscated.ServiceProvider;
import com.jp.adblock.obfuscated.TabPreviews;

import java.io.InputStream;
import java.util.HashMap;

public final class OhGlideModule extends GlideAppModule {
    @Override
    public final void registerComponents(final Context context, final Glide glide, final Registry glideRegistryBuilder) {
        // Loads FaviconInfo models as InputStreams through a loader built with the context.
        glideRegistryBuilder.append(FaviconInfo.class, InputStream.class, new ServiceProvider(context, (byte) 6));
        final HashMap previewCache = TabPreviews.previewCache;
        // Glide's append adds this loader after any already registered for the same model and data
        // classes, so earlier ones are tried first.
        glideRegistryBuilder.append(GlideUrlModel.class, InputStream.class, new Codec((byte) 23));
    }
}
