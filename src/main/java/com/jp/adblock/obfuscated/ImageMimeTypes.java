/*
 * Classifies image MIME types and maps them to and from file extensions. Raw content types pass
 * through normalizeMimeType before any check, and detectImageMimeType reads a file's type from its
 * encoded data and returns it in that same normalized form. The extension map is built once at
 * class load by inverting the MIME table and adding JPEG aliases.
 */
package com.jp.adblock.obfuscated;

import kotlin.Result;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ImageMimeTypes {
    public static final Set IMAGE_MIME_TYPES = SetOps.setOfOrEmpty(new String[]{"image/jpeg", "image/jpg", "image/pjpeg", "image/png", "image/apng", "image/gif", "image/webp", "image/bmp", "image/x-bmp", "image/x-ms-bmp", "image/vnd.wap.wbmp", "image/x-icon", "image/x-ico", "image/vnd.microsoft.icon", "image/heic", "image/heif", "image/heic-sequence", "image/heif-sequence", "image/svg+xml"});
    public static final Map MIME_TO_EXTENSION = MapFactory.mapOf(new ObjectPair("image/jpeg", "jpg"), new ObjectPair("image/png", "png"), new ObjectPair("image/gif", "gif"), new ObjectPair("image/webp", "webp"), new ObjectPair("image/bmp", "bmp"), new ObjectPair("image/x-ico", "ico"), new ObjectPair("image/x-icon", "ico"), new ObjectPair("image/vnd.wap.wbmp", "wbmp"), new ObjectPair("image/heic", "heic"), new ObjectPair("image/heif", "heif"), new ObjectPair("image/avif", "avif"));
    public static final LinkedHashMap EXTENSION_TO_MIME;

    static {
        Iterable entrySet = MIME_TO_EXTENSION.entrySet();
        int capacity = MapFactory.mapCapacity(CollectionSizes.sizeOrDefault(entrySet, 10));
        // The inverted map starts with no fewer than 16 slots.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            // Two MIME types map to ico, so only the one iterated last stays as that key's value.
            linkedHashMap.put((String) entry.getValue(), (String) key);
        }
        Map aliases = MapFactory.mapOf(new ObjectPair("jpeg", "image/jpeg"), new ObjectPair("jpe", "image/jpeg"), new ObjectPair("jfif", "image/jpeg"));
        LinkedHashMap merged = new LinkedHashMap(linkedHashMap);
        merged.putAll(aliases);
        EXTENSION_TO_MIME = merged;
    }

    /**
     * Returns true for null, blank or non-image types; an image type returns true only when listed
     * in IMAGE_MIME_TYPES or, from API 31, for image/avif. Example: text/html gives true,
     * image/tiff gives false.
     */
    public static boolean isNotDecodableImage(String str) {
        int i = Build.VERSION.SDK_INT;
        String strNormalizeMimeType = normalizeMimeType(str);
        if (strNormalizeMimeType == null || !StringUtils.startsWith(strNormalizeMimeType, "image/", false)) {
            return true;
        }
        Set set = IMAGE_MIME_TYPES;
        return set.contains(strNormalizeMimeType) || (strNormalizeMimeType.equals("image/avif") && i >= 31);
    }

    public static String normalizeMimeType(String str) {
        String str2;
        // Keeps the text before the first ';', trims it and lowercases it with Locale.ROOT; e.g. "
        // Image/PNG; q=1" becomes "image/png", and an empty result becomes null.
        if (str != null && (str2 = StringUtils.trim(StringUtils.substringBefore(str, ';')).toString()) != null) {
            String lowerCase = StringBuilderUtils.toLowerCase(Locale.ROOT, str2, Locale.ROOT);
            if (lowerCase.length() != 0) {
                return lowerCase;
            }
        }
        return null;
    }

    public static String detectImageMimeType(File file) {
        Object result;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the bounds, so no pixels are allocated; a non-positive width or height,
            // or any thrown error, yields null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            String str = options.outMimeType;
            result = (options.outWidth <= 0 || options.outHeight <= 0) ? null : str;
        } catch (Throwable th) {
            result = new Result.Failure(th);
        }
        String mimeType = (String) (result instanceof Result.Failure ? null : result);
        if (mimeType != null) {
            return normalizeMimeType(mimeType);
        }
        return null;
    }
}
