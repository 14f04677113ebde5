/*
 * Static helpers with no shared state. parseByteRange and parseMimeTypes turn request and input
 * strings into values: a start and end byte pair, or a list of MIME types. The list checks throw
 * the same exceptions as the Java collections, and handleCoroutineException and closeQuietly pass
 * failures on or drop them.
 */
package com.jp.adblock.obfuscated;

import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Helpers shared by downloads, uploads and lists: finding a download in a list, reading a Range
 * header, the MIME types a file chooser accepts, list bounds checks and quiet closing.
 */
public final class AppLockDownloadUtilsKt {
    private AppLockDownloadUtilsKt() {
    }

    /** The position of the download with this id in list, or -1. */
    public static int indexOfTaskId(int id, List list) {
        // A linear scan that returns the first match; every element is cast to DownloadItem.
        for (int i = 0; i < list.size(); i++) {
            if (((DownloadItem) list.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfId(int id, List list) {
        return indexOfTaskId(id, list);
    }

    /**
     * The byte range a "Range: bytes=start-[end]" header asks of a body of contentLength bytes, as
     * (start, end) with end the last byte; null when there is no header, it can't be read, or it
     * starts past the end.
     */
    public static ObjectPair parseByteRange(long contentLength, String rangeHeader) {
        if (rangeHeader == null) {
            return null;
        }
        // The prefix is matched without regard to case, so "BYTES=0-" reads the same as
        // "bytes=0-".
        String value = rangeHeader.trim();
        if (!value.regionMatches(true, 0, "bytes=", 0, 6)) {
            return null;
        }
        value = value.substring(6).trim();
        // Only a single range is served.
        if (value.indexOf(',') >= 0) {
            return null;
        }
        int dash = value.indexOf('-');
        // A dash at 0 means no start number, as in "bytes=-500", which asks for the last bytes;
        // that form gets null, as does a value with no dash.
        if (dash <= 0) {
            return null;
        }
        Long start = kotlin.text.StringsKt.toLongOrNull(value.substring(0, dash).trim(), 10);
        // For example, with contentLength 1000, "bytes=1000-" is null because byte 1000 does not
        // exist, and an empty body (length 0) never gets a range.
        if (start == null || start < 0L || start >= contentLength) {
            return null;
        }
        long end = contentLength - 1;
        String endText = value.substring(dash + 1).trim();
        if (endText.length() > 0) {
            Long requestedEnd = kotlin.text.StringsKt.toLongOrNull(endText, 10);
            if (requestedEnd == null || requestedEnd < start) {
                return null;
            }
            // For example, with contentLength 1000, "bytes=200-" gives (200, 999),
            // "bytes=200-5000" is clamped to (200, 999), and "bytes=200-100" is null.
            end = Math.min(requestedEnd, end);
        }
        return new ObjectPair(start, end);
    }

    /**
     * The MIME types a page's file input accepts, lower case, each once. ".jpg"-style entries
     * become their MIME type; unknown extensions are left out.
     */
    public static List parseMimeTypes(String[] acceptTypes) {
        ArrayList result = new ArrayList();
        if (acceptTypes == null) {
            return result;
        }
        for (String accept : acceptTypes) {
            if (accept == null) {
                continue;
            }
            for (String part : accept.split(",")) {
                // Lower-cased before the extension lookup, so ".PNG" is looked up as "png".
                String type = part.trim().toLowerCase(Locale.ROOT);
                if (type.startsWith(".")) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1));
                }
                if (type != null && type.length() > 0 && !result.contains(type)) {
                    result.add(type);
                }
            }
        }
        return result;
    }

    /** Whether there are types and every one is an image type. */
    public static boolean allAreImages(List mimeTypes) {
        return allStartWith(mimeTypes, "image/");
    }

    /** Whether there are types and every one is a video type. */
    public static boolean allAreVideos(List mimeTypes) {
        return allStartWith(mimeTypes, "video/");
    }

    private static boolean allStartWith(List mimeTypes, String prefix) {
        // An empty list is false, so a file input that accepts anything is not taken for images
        // only or videos only.
        if (mimeTypes.isEmpty()) {
            return false;
        }
        for (Object type : mimeTypes) {
            if (!((String) type).startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /** Throws when index is not an element position of a list of size elements. */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /** Throws when [fromIndex, toIndex) is not a range of a list of size elements. */
    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        // An equal from and to index is an empty range and passes.
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /** Hands an uncaught coroutine failure to the context's handler, else to the thread's. */
    public static void handleCoroutineException(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /** Closes without reporting a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
