/*
 * Fits three decoding strategies to the Converter interface, chosen by kind. Kind 0 wraps another
 * Converter's output with Resources. Kind 1 loads android.resource URIs through ThemeOptions and
 * wraps the drawable with an ImagePool. Any other kind decodes an InputStream through a
 * DecoderPipeline. delegate and helper hold each strategy's two collaborators, so their runtime
 * types must match kind or the casts fail.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ImageDecoderWrapper implements Converter {
    public final byte kind;
    public final Object delegate;
    public final Object helper;

    /**
     * The caller must pair delegate and helper with the types that the given kind casts them to.
     */
    public ImageDecoderWrapper(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.delegate = obj;
        this.helper = obj2;
    }

    @Override
    public final boolean canDecode(Object obj, xr1 options) throws IOException {
        Object obj2 = this.delegate;
        switch (this.kind) {
            case 0:
                return ((Converter) obj2).canDecode(obj, options);
            case 1:
                // Only URIs whose scheme is android.resource are accepted; a null scheme simply
                // fails the comparison.
                return "android.resource".equals(((Uri) obj).getScheme());
            default:
                // The stream kind claims every input.
                return true;
        }
    }

    @Override
    public final z62 decode(Object obj, int i, int i2, xr1 options) throws IOException {
        Object obj2 = this.delegate;
        switch (this.kind) {
            case 0:
                {
                    z62 decoded = ((Converter) obj2).decode(obj, i, i2, options);
                    Resources resources = (Resources) this.helper;
                    // A null from the inner converter passes through as null instead of being
                    // wrapped.
                    return decoded != null ? new DecodedResource(resources, decoded) : null;
                }
            case 1:
                {
                    Uri uri = (Uri) obj;
                    z62 loaded = ((ThemeOptions) obj2).decodeUri(uri, options);
                    DecodedResource result = null;
                    // A URI that loads nothing yields null.
                    if (loaded != null) {
                        Drawable drawable = (Drawable) ((mp0) loaded).get();
                        result = ResourceFactory.wrapDrawable((ImagePool) this.helper, drawable, i, i2);
                    }
                    return result;
                }
            default:
                {
                    InputStream inputStream = (InputStream) obj;
                    // Only a stream created here is released afterwards.
                    boolean ownsStream;
                    RecyclableStream recyclableStream;
                    // A stream that is already a RecyclableStream is used as is, so it is not
                    // wrapped twice.
                    if (inputStream instanceof RecyclableStream) {
                        recyclableStream = (RecyclableStream) inputStream;
                        ownsStream = false;
                    } else {
                        recyclableStream = new RecyclableStream(inputStream, (o71) this.helper);
                        ownsStream = true;
                    }
                    // The pool is one static deque shared by every decode, so each poll and offer
                    // holds its lock.
                    ArrayDeque pool = PooledStreamWrapper.pool;
                    PooledStreamWrapper reused;
                    synchronized (pool) {
                        reused = (PooledStreamWrapper) pool.poll();
                    }
                    PooledStreamWrapper wrapper = reused == null ? new PooledStreamWrapper() : reused;
                    wrapper.stream = recyclableStream;
                    GuardedStream guardedStream = new GuardedStream(wrapper);
                    StorageHolder stringProvider = new StorageHolder(recyclableStream, wrapper, (byte) 9);
                    DecodedResource decoded;
                    try {
                        DecoderPipeline decoderPipeline = (DecoderPipeline) obj2;
                        decoded = decoderPipeline.decode(new AnimationHandle(guardedStream, decoderPipeline.parsers, decoderPipeline.bufferPool), i, i2, options, stringProvider);
                    } catch (Throwable th) {
                        // On failure the wrapper is cleared and returned to the pool just as on
                        // success, so the pool never keeps this stream, and then the original
                        // error propagates.
                        wrapper.exception = null;
                        wrapper.stream = null;
                        synchronized (pool) {
                            pool.offer(wrapper);
                        }
                        if (ownsStream) {
                            recyclableStream.release();
                        }
                        throw th;
                    }
                    // Clearing stream and exception before offering stops a reused wrapper from
                    // carrying state into the next decode.
                    wrapper.exception = null;
                    wrapper.stream = null;
                    synchronized (pool) {
                        pool.offer(wrapper);
                    }
                    if (ownsStream) {
                        recyclableStream.release();
                    }
                    return decoded;
                }
        }
    }

    /**
     * Shorthand for kind 0: wraps the given converter's results with these resources.
     */
    public ImageDecoderWrapper(Resources resources, Converter converter) {
        this.kind = (byte) 0;
        this.helper = resources;
        this.delegate = converter;
    }
}
