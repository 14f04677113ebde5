/*
 * Acts as one of four ModelLoader kinds picked by type. Type 0 accepts any GlideModelType model
 * and loads it with a ThumbnailFetcher, and type 1 streams any local content URI. Type 2 serves
 * thumbnails for non-video local content URIs. Type 3, or any other value, does the same for video
 * URIs, but only when the frame time option is -1. handles decides which models a kind takes, and
 * buildLoadData returns null when a thumbnail kind declines the request.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;

public final class UriThumbnailLoader implements ModelLoader {
    public final byte type;
    public final Context context;

    public UriThumbnailLoader(Context context, byte type) {
        this.type = type;
        // Types 2 and 3 keep the application context, and types 1 and 0 keep the given one; the
        // default branch, which also covers type 0, rejects a null context through getClass.
        switch (type) {
            case 1:
                this.context = context;
                return;
            case 2:
                this.context = context.getApplicationContext();
                return;
            case 3:
                this.context = context.getApplicationContext();
                return;
            default:
                context.getClass();
                this.context = context;
                return;
        }
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.type) {
            case 0:
                ((GlideModelType) model).getClass();
                return true;
            case 1:
                return AnalyticsLogger.isLocalContentUri((Uri) model);
            case 2:
                Uri uri = (Uri) model;
                // Example: path segments external, video, media, 5 contain "video", so type 2
                // declines the URI and type 3 accepts it.
                return AnalyticsLogger.isLocalContentUri(uri) && !uri.getPathSegments().contains("video");
            default:
                Uri uri2 = (Uri) model;
                return AnalyticsLogger.isLocalContentUri(uri2) && uri2.getPathSegments().contains("video");
        }
    }

    @Override
    public final ModelLoadData buildLoadData(Object model, int width, int height, Options options) {
        Context context;
        ModelLoadData loadData = null;
        switch (this.type) {
            case 0:
                GlideModelType glidenavtype = (GlideModelType) model;
                glidenavtype.getClass();
                options.getClass();
                context = this.context;
                return new ModelLoadData(new ModelKey(glidenavtype), new ThumbnailFetcher(context, glidenavtype));
            case 1:
                Uri uri = (Uri) model;
                return new ModelLoadData(new ModelKey(uri), new StreamDataFetcher(this.context, uri, (byte) 0));
            case 2:
                Uri uri2 = (Uri) model;
                // Thumbnails are only served for small, explicitly sized targets
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    context = this.context;
                    loadData = new ModelLoadData(new ModelKey(uri2), ThumbnailFetcher.create(context, uri2, new ThumbnailQuery(context.getContentResolver(), (byte) 0)));
                }
                return loadData;
            default:
                Uri uri3 = (Uri) model;
                if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
                    context = this.context;
                    Long secFrameOfVideoToLoad = (Long) options.get(VideoFrameDecoder.FRAME_TIME);
                    // An absent FRAME_TIME option or any value other than -1 also leaves the
                    // result null.
                    if (secFrameOfVideoToLoad != null && secFrameOfVideoToLoad.longValue() == -1) {
                        loadData = new ModelLoadData(new ModelKey(uri3), ThumbnailFetcher.create(context, uri3, new ThumbnailQuery(context.getContentResolver(), (byte) 1)));
                    }
                }
                return loadData;
        }
    }
}
