/*
 * Serves one image from the loaded document as an HTTP-style response for the page-media activity.
 * It checks that the activity's current reply belongs to pageUrl, then reads the image at index
 * with count from the document holder. It returns a 200 JPEG response, and a reply for another
 * page, a missing holder, a read failure or null bytes each give 404.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.pagemedia.PageMediaActivity;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;
import kotlin.Result;

public final class PageImageCallable implements Callable {
    public final PageMediaActivity activity;
    public final String pageUrl;
    public final int index;
    public final int count;

    public PageImageCallable(PageMediaActivity activity, String pageUrl, int index, int count) {
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object call() {
        ObjectPair pair = activity.reply;
        // Only serve images for the page that is currently loaded
        if (pair != null && !ObjectUtils.areEqual(pair.first, pageUrl)) {
            pair = null;
        }
        PdfDocumentHolder cbz = (PdfDocumentHolder) (pair != null ? pair.second : null);
        if (cbz != null) {
            Object result;
            try {
                result = cbz.readImage(index, count);
            } catch (Throwable e) {
                // A Throwable from readImage becomes a failure result and is then treated like
                // null bytes, so it ends as a 404 and never escapes call.
                result = new Result.Failure(e);
            }
            byte[] bytes = (byte[]) (result instanceof Result.Failure ? null : result);
            if (bytes != null) {
                // The headers map is empty, and the content type is always given as JPEG.
                return PageMediaActivity.buildResponse("image/jpeg", 200, new ByteArrayInputStream(bytes), new HashMap());
            }
        }


        return PageMediaActivity.errorResponse(404);
    }
}
