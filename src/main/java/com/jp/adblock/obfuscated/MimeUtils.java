/*
 * Chooses MIME types and file extensions for downloads and shared files. Most paths clean up a
 * declared type with baseType, which cuts parameters, trims and lower-cases it. They fall back to
 * MimeTypeMap lookups on a file name's extension, and isSpecific decides when a declared type is
 * precise enough to beat that guess. The Context overload goes further, asking the content
 * provider or, for http and https, sending a HEAD request.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Works out MIME types of downloads and shared files: from a file name's extension, from a URL,
 * from a data URL's header, or from a declared type that may be too vague to use.
 */
public final class MimeUtils {
    /** A plain "type/subtype", lower case, without parameters. */
    public static final Pattern TYPE_PATTERN = Pattern.compile("[a-z0-9.+-]+/[a-z0-9.+-]+");
    public static final Pattern MIME_PATTERN = TYPE_PATTERN;

    private MimeUtils() {
    }

    /** The type registered for the file name's extension, or null. */
    public static String getMimeType(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // A leading dot (".profile") or a trailing one gives no extension.
        if (dot <= 0 || dot == fileName.length() - 1) {
            return null;
        }
        // The extension is lower-cased before lookup, so "PHOTO.JPG" finds the type registered for
        // jpg.
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String guessMimeType(String fileName) {
        return getMimeType(fileName);
    }

    /** The type told by the extension of the URL's last path segment, or defaultType. */
    public static String guessMimeType(String url, String defaultType) {
        String type = getMimeType(lastPathSegment(url));
        return type != null ? type : defaultType;
    }

    /**
     * A declared type that says what the file is wins; a vague one (missing, "*\/*",
     * application/octet-stream) gives way to the type told by the file name. "*\/*" when neither
     * says anything.
     */
    public static String resolveMimeType(String fileName, String mimeType) {
        String declared = baseType(mimeType);
        if (declared != null && isSpecific(declared)) {
            return declared;
        }
        String guessed = getMimeType(fileName);
        if (guessed != null) {
            return guessed.toLowerCase(Locale.ROOT);
        }
        if (declared != null && declared.indexOf('/') > 0) {
            return declared;
        }
        return "*/*";
    }

    public static String resolveType(String fileName, String mimeType) {
        return resolveMimeType(fileName, mimeType);
    }

    /** base when it says what the file is, else the type told by the URL, else base. */
    public static String detect(String url, String base) {
        // Unlike resolveMimeType, the fallback returns base as given, untrimmed and with
        // parameters, and it is null when base is null and the URL says nothing.
        String declared = baseType(base);
        if (declared != null && isSpecific(declared)) {
            return declared;
        }
        String guessed = getMimeType(lastPathSegment(url));
        return guessed != null ? guessed : base;
    }

    /** The type a data URL declares ("data:image/jpeg;base64,..." gives image/jpeg), or defaultType. */
    public static String mimeFromDataUrl(String url, String defaultType) {
        // The "data:" prefix is matched case-insensitively.
        if (!url.regionMatches(true, 0, "data:", 0, 5)) {
            return defaultType;
        }
        // The type ends at the first comma, or at a semicolon before it. A semicolon inside the
        // payload after the comma is ignored, so "data:Text/Plain;charset=x,a;b" gives text/plain.
        int end = url.length();
        int comma = url.indexOf(',');
        if (comma >= 0) {
            end = comma;
        }
        int semicolon = url.indexOf(';');
        if (semicolon >= 0 && semicolon < end) {
            end = semicolon;
        }
        String type = url.substring(5, end).trim().toLowerCase(Locale.ROOT);
        // The result must match TYPE_PATTERN, so a header such as "image" with no subtype falls
        // back to defaultType.
        return TYPE_PATTERN.matcher(type).matches() ? type : defaultType;
    }

    /**
     * The type of the file at url: the provider's for a content URI, the one told by the URL's
     * extension, else the server's Content-Type. Null when none is known. Does network I/O, so it
     * must not run on the main thread.
     */
    public static String resolveMimeType(Context context, String url) {
        Uri uri = Uri.parse(url);
        // A content URI is answered by its provider alone, and a null from the provider is
        // returned as is.
        if ("content".equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String guessed = getMimeType(uri.getLastPathSegment());
        if (guessed != null) {
            return guessed;
        }
        String scheme = uri.getScheme();
        // Other schemes, such as file, stop here with null when their extension was not
        // recognised.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches only the headers, with 15-second connect and read limits. Any exception
            // gives null, and finally disconnects whenever a connection was opened.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            String type = baseType(connection.getContentType());
            // A Content-Type that is not a plain type/subtype once its parameters are cut is
            // discarded.
            return type != null && TYPE_PATTERN.matcher(type).matches() ? type : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * fileName with the extension of mimeType added, unless the name already ends in an extension
     * of that type or the type has none.
     */
    public static String buildFileName(String fileName, String mimeType) {
        String type = baseType(mimeType);
        // A null or blank type, or one with no known extension, leaves the name unchanged.
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            return fileName;
        }
        String current = getMimeType(fileName);
        // The name is kept if it already maps to this type (photo.jpeg for image/jpeg) or already
        // ends in the returned extension. Otherwise the extension is appended, so report.txt with
        // application/pdf becomes report.txt.pdf.
        if (type.equals(current) || fileName.toLowerCase(Locale.ROOT).endsWith("." + extension)) {
            return fileName;
        }
        return fileName + "." + extension;
    }

    /** The type without parameters, trimmed and lower case; null for null or blank. */
    private static String baseType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int semicolon = mimeType.indexOf(';');
        // For example, " Text/HTML ; charset=UTF-8" gives "text/html".
        String base = (semicolon >= 0 ? mimeType.substring(0, semicolon) : mimeType).trim().toLowerCase(Locale.ROOT);
        return base.length() == 0 ? null : base;
    }

    private static boolean isSpecific(String type) {
        return type.indexOf('/') > 0 && !type.equals("*/*") && !type.equals("application/octet-stream")
                && !DownloadUtils.binaryMimeTypes.contains(type);
    }

    private static String lastPathSegment(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
