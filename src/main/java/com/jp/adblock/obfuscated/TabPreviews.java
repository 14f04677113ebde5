/*
 * Draws scaled-down snapshots of tab views, keeps them in a static map keyed by the tab, and loads
 * stored previews into image views through Glide. captureTabPreview and cacheTabPreview both draw
 * through drawPreview and hand the bitmap to a TabTaskRunnable on a single-thread dispatcher.
 * loadPreview tags the ImageView with the model it shows and consumes any live bitmap tag, so the
 * next load and clearPreview can tell what the view holds. openPreviewStream serves preview bytes
 * from the tab in memory or from a file in the configured folder, and writeFileAtomically stores
 * files through a temporary file.
 */
package com.jp.adblock.obfuscated;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class TabPreviews {
    /**
     * Bitmaps keyed by tabModel.key(), written by cacheTabPreview and read by getCachedPreview.
     * The initial capacity of 4 is not a size limit.
     */
    public static final HashMap previewCache = new HashMap(4);

    /**
     * Resolves the theme's myBgColor. It returns -1 (opaque white) when the attribute is not
     * defined, the referenced color when the attribute points at a resource, and otherwise the
     * color stored inline in data.
     */
    public static int getBackgroundColor(View paramView) {
        TypedValue localTypedValue = new TypedValue();
        if (!paramView.getContext().getTheme().resolveAttribute(R.attr.myBgColor, localTypedValue, true)) {
            return -1;
        }
        if (localTypedValue.resourceId != 0) {
            return paramView.getContext().getColor(localTypedValue.resourceId);
        }
        return localTypedValue.data;
    }

    public static final void captureTabPreview(TabModel tabModel, View view, PaneBounds bounds, Runnable completion) {
        tabModel.getClass();
        view.getClass();
        if (!MyPrefMgr.isDeviceOkForTabScreenshots()) {
            return;
        }

        // Draws only for a tab not yet captured (captureVersion 0 or below) or one marked dirty.
        // dirty is cleared only when a bitmap was produced, so a failed draw is retried on the
        // next call; the bitmap then goes to a TabTaskRunnable flagged true.
        if (tabModel.captureVersion <= 0 || tabModel.dirty) {
            Bitmap bitmap = drawPreview(view, bounds);
            if (bitmap != null) {
                tabModel.dirty = false;
                AppDispatchers.launchWithContext(AppDispatchers.singleThread, new TabTaskRunnable(tabModel, true, bitmap, completion));
            }
        }
    }

    public static final void cacheTabPreview(TabModel tabModel, View view, PaneBounds bounds, Runnable completion) {
        tabModel.getClass();
        view.getClass();

        if (!MyPrefMgr.isDeviceOkForTabScreenshots()) {
            return;
        }

        // Draws when forced (captureVersion exactly 0, or dirty) or when the cache has no entry
        // for the key; a cached, clean tab returns early. Every drawn bitmap replaces the cache
        // entry, but only a forced capture also launches a TabTaskRunnable, flagged false.
        boolean forceCapture = tabModel.captureVersion == 0 || tabModel.dirty;

        HashMap hashMap = previewCache;
        if (!(forceCapture || !hashMap.containsKey(tabModel.key()))) {
            return;
        }

        Bitmap bitmap = drawPreview(view, bounds);
        if (bitmap != null) {
            tabModel.dirty = false;

            hashMap.put(tabModel.key(), bitmap);

            if (forceCapture) {
                AppDispatchers.launchWithContext(AppDispatchers.singleThread, new TabTaskRunnable(tabModel, false, bitmap, completion));
            }
        }
    }

    /**
     * Resets both tags. The drawable is cleared only when a live bitmap was attached, and any
     * pending Glide request for the view is then cleared through a ViewClearTarget.
     */
    public static final void clearPreview(ImageView view) {
        view.getClass();
        view.setTag(R.id.tab_preview_shown, null);
        Object obj = view.getTag(R.id.tab_preview_live);
        if (obj instanceof LabeledBitmap) {
            view.setImageDrawable(null);
        }
        view.setTag(R.id.tab_preview_live, null);

        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(view.getContext().getApplicationContext());
        requestManager.getClass();
        requestManager.clear(new ViewClearTarget(view));
    }

    public static Bitmap drawPreview(View view, PaneBounds bounds) {
        int left;
        int top;
        int width;
        int height;
        int scaledWidth;
        int scaledHeight;
        // With bounds, the snapshot covers that rectangle, cut off where the view's bottom padding
        // starts; without bounds, it covers the whole view above that padding. An empty or
        // inverted area yields null.
        if (bounds != null) {
            left = bounds.left;
            top = bounds.top;
            width = bounds.width();
            height = Math.min(bounds.bottom, view.getHeight() - view.getPaddingBottom()) - top;
        } else {
            left = 0;
            top = 0;
            width = view.getWidth();
            height = view.getHeight() - view.getPaddingBottom();
        }

        if (width <= 0 || height <= 0) {
            return null;
        }

        // previews are scaled down to at most 222dp wide, keeping the aspect ratio
        float maxWidth = DimensionUtils.dpToPx(222.0f);
        // Example: a 1080px by 1800px area, with 222dp equal to 666px, gives a scale of 0.6167 and
        // a 666 by 1110 bitmap. An area narrower than 222dp keeps scale 1, so previews are never
        // enlarged.
        float scale = Math.min(1.0f, maxWidth / (float) width);

        // Each side is kept at 1px or more, so createBitmap never receives a zero size.
        scaledWidth = Math.max(1, Preconditions2.roundToInt((float) width * scale));
        scaledHeight = Math.max(1, Preconditions2.roundToInt((float) height * scale));

        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            bitmap.getClass();

            // Fills the bitmap with the theme background first, so transparent parts of the view
            // do not come out transparent.
            bitmap.eraseColor(getBackgroundColor(view));

            Canvas canvas = new Canvas(bitmap);
            // Scaling first and then translating in unscaled units puts the area's top-left corner
            // at the bitmap origin.
            canvas.scale((float) scaledWidth / (float) width, (float) scaledHeight / (float) height);
            canvas.translate((float) -left, (float) -top);

            view.draw(canvas);

            return bitmap;
        } catch (Exception ex) {
            Log.w("TabPreviews", "Could not draw a tab preview", ex);
        } catch (OutOfMemoryError _ex) {
            // out of memory: drop the partial bitmap silently
        }
        // Reached only after a failure; a bitmap that had been created is recycled before null is
        // returned.
        if (bitmap != null) {
            bitmap.recycle();
        }
        return null;
    }

    /**
     * A recycled bitmap counts as missing, but its entry stays in the map until it is replaced.
     */
    public static final Bitmap getCachedPreview(TabModel tabModel) {
        Bitmap bitmap = (Bitmap)previewCache.get(tabModel.key());
        if (bitmap != null) {
            if(!bitmap.isRecycled()) {
                return bitmap;
            }
        }

        return null;
    }

    public static final void loadPreview(ImageView view, GlideUrlModel model, boolean stripHtml, Runnable callback) {
        view.getClass();

        String urlString = model.url;

        // The MATRIX scale type falls into the default case of the transform switch below, so a
        // thumbnail gets no transform.
        if (stripHtml) {
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }

        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(view.getContext().getApplicationContext());
        requestManager.getClass();

        RequestBuilder<Drawable> baseOptions = requestManager.load(model)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);

        baseOptions.getClass();
        RequestBuilder<Drawable> requestOptions = baseOptions;

        Object shownTab = view.getTag(R.id.tab_preview_shown);

        GlideUrlModel shownTabPreview = null;
        if (shownTab instanceof GlideUrlModel) {
            shownTabPreview = (GlideUrlModel) shownTab;
        }

        if (shownTabPreview != null) {
            String shownTabUrl = shownTabPreview.url;

            boolean urlsMatch = shownTabUrl.equals(urlString);
            boolean differentVersions = shownTabPreview.version != model.version;

            // the previously shown preview of the same tab serves as a cached thumbnail
            if (urlsMatch && differentVersions) {
                // Example: the view showed version 3 of a URL and now gets version 4. Version 3 is
                // requested from Glide's cache only, never fetched, and serves as the thumbnail
                // while version 4 loads.
                RequestBuilder<Drawable> options = requestManager.load(shownTabPreview)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .onlyRetrieveFromCache(true);

                options.getClass();
                RequestBuilder<Drawable> thumbnailRequest = options;

                ImageView.ScaleType scaleType = view.getScaleType();

                if (scaleType != null) {
                    switch (scaleType) {
                        case CENTER_CROP:
                            thumbnailRequest = thumbnailRequest.transform(new CenterCrop());
                            break;
                        case CENTER_INSIDE:
                        case FIT_XY: {
                            thumbnailRequest = thumbnailRequest.transform(new CenterInside());
                            break;
                        }
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END: {
                            thumbnailRequest = thumbnailRequest.transform(new FitCenter());
                            break;
                        }
                        default:
                            break;
                    }
                }

                requestOptions = requestOptions.thumbnail(thumbnailRequest);
                requestOptions.getClass();
            }
        }

        boolean doesLiveTabPreviewExist;
        Object liveBitmap = view.getTag(R.id.tab_preview_live);

        LabeledBitmap livePreview = null;
        if (liveBitmap instanceof LabeledBitmap) {
            livePreview = (LabeledBitmap) liveBitmap;
        }

        // The live bitmap becomes the placeholder only when its label equals the model URL and it
        // has not been recycled.
        if ((livePreview != null) &&
                livePreview.label.equals(urlString) &&
                !livePreview.bitmap.isRecycled()) {
            doesLiveTabPreviewExist = true;
        } else {
            doesLiveTabPreviewExist = false;
        }

        if (doesLiveTabPreviewExist) {
            Resources resources = view.getResources();
            livePreview.getClass();
            Bitmap bitmap3 = livePreview.bitmap;

            RequestBuilder<Drawable> placeholderOptions = requestOptions.placeholder(new BitmapDrawable(resources, bitmap3));
            placeholderOptions.getClass();
            requestOptions = placeholderOptions;
        }

        // Tags are reset before the load starts: the live bitmap is consumed, and the shown tag
        // now names this model for the next call.
        view.setTag(R.id.tab_preview_live, null);
        view.setTag(R.id.tab_preview_shown, model);

        requestOptions.listener(new PreviewLoadListener(model, callback, doesLiveTabPreviewExist, view, stripHtml)).into(view);
    }

    public static InputStream openPreviewStream(GlideUrlModel modelParam) throws FileNotFoundException {

        // In-memory bytes win over the disk when the referenced tab is present and holds them.
        TabModel tabModel = (TabModel) modelParam.tabRef.get();

        if (tabModel != null) {
            byte[] previewBytes = tabModel.previewBytes;
            if (previewBytes != null) {
                return new ByteArrayInputStream(previewBytes);
            }
        }

        // Private tabs have no disk fallback, so once their bytes are gone, loading fails with
        // FileNotFoundException.
        if (modelParam.isPrivate) {
            throw new FileNotFoundException("Private tab preview gone");
        }

        String url = modelParam.url;

        String preferenceString = MyPrefMgr.getTabScreenShotsFolderPath();

        File file = null;
        // A null or an empty folder preference both end in FileNotFoundException. Otherwise the
        // file is named by the model's url inside that folder.
        if (preferenceString != null) {
            if (preferenceString.length() <= 0) {
                preferenceString = null;
            }
            if (preferenceString != null) {
                file = new File(preferenceString);
            }
        }

        File fileObj = null;
        if (file != null) {
            fileObj = new File(file, url);
        }

        if (fileObj == null) {
            throw new FileNotFoundException("No tab preview folder");
        }

        return new FileInputStream(fileObj);
    }

    /**
     * Returns false without writing when the file is null, has no parent, or has a parent that is
     * missing and cannot be created.
     */
    public static boolean writeFileAtomically(File file, byte[] bytesParam) throws IOException {
        if (file == null) {
            return false;
        }

        File fileParent = file.getParentFile();

        boolean nullParent = false;
        if (fileParent == null) {
            nullParent = true;
        }
        else {
            if (!fileParent.isDirectory()) {
                if (!fileParent.mkdirs()) {
                    nullParent = true;
                }
            }
        }

        if (nullParent) {
            return false;
        }

        // write to a temporary file first, then rename it over the target
        File tempFile = new File(fileParent, BitUtils.concat(file.getName(), ".tmp"));

        // A write failure closes the stream with the error attached and rethrows it, leaving the
        // temporary file behind. On success the stream is closed before the rename.
        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
        try {
            fileOutputStream.write(bytesParam);
        } catch (Throwable ex) {
            try {
                throw ex;
            } finally {
                BrowserUtils2.closeWithSuppressed(fileOutputStream, ex);
            }
        }
        fileOutputStream.close();

        // If the rename fails, the temporary file is deleted and false is returned.
        if (tempFile.renameTo(file)) {
            return true;
        }

        tempFile.delete();

        return false;
    }

}
