/*
 * Works with the app's Resources in two roles: as a transformer it wraps decode results, and as a
 * resolver it builds a ResourceIdUriLoader over a delegate chosen by kind. Kind 1 delegates to the
 * Uri-to-AssetFileDescriptor loader, kind 2 to the Uri-to-InputStream loader, and any other kind
 * to the empty loader.
 */
package com.jp.adblock.obfuscated;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceUriLoaderFactory implements ResourceTransformer, Resolver2 {
    public final byte kind;
    public final Resources resources;

    public ResourceUriLoaderFactory(Resources resources, byte kind) {
        this.kind = kind;
        this.resources = resources;
    }

    @Override // com.jp.adblock.obfuscated.ResourceTransformer
    public final ResourceResult transform(ResourceResult resourceResult, Options options) {
        // A null result passes through as null instead of being wrapped.
        if (resourceResult == null) {
            return null;
        }
        return new DecodedResource(resources, resourceResult);
    }

    @Override // com.jp.adblock.obfuscated.Resolver2
    public final ModelLoader resolve(AnimationHandle animationHandle) {
        switch (this.kind) {
            case 1:
                return new ResourceIdUriLoader(resources, animationHandle.loaderFor(Uri.class, AssetFileDescriptor.class));
            case 2:
                return new ResourceIdUriLoader(resources, animationHandle.loaderFor(Uri.class, InputStream.class));
            default:
                return new ResourceIdUriLoader(resources, EmptyModelLoader.INSTANCE);
        }
    }
}
