/*
 * Builds file names from a page title or URL, with control and reserved path characters removed.
 * buildFileName passes each candidate through sanitizeAndTruncate, which applies the two shared
 * patterns and a byte limit. If both candidates end up empty, it falls back to "page". bundleOf
 * packs key-value pairs into a Bundle. saveAs launches the system create-document picker and
 * passes the chosen Uri, or null, to a callback.
 */
package com.jp.adblock.obfuscated;

import java.net.URI;
import java.nio.charset.StandardCharsets;

public abstract class FileNameUtils {
    /**
     * Matches control characters 0x00-0x1F, DEL, and the characters " * / : < > ? \ and |. Each
     * match is replaced by a space.
     */
    public static final RegexPattern illegalCharsPattern = new RegexPattern("[\\x00-\\x1F\\x7F\"*/:<>?\\\\|]");
    public static final RegexPattern whitespacePattern = new RegexPattern("\\s+");

    /**
     * Builds a file name from the page title, else from the URL's host and last path segment, else "page".
     */
    public static final String buildFileName(String pageTitle, String str, String fileExtension) {
        Object parsed;
        String sanitized;
        String name;
        String uriResult = "";
        // A title that is null, blank or contains "://" is skipped, and the name is built from the
        // URL instead.
        if (pageTitle != null && !kotlin.text.StringsKt.isBlank(pageTitle) && !kotlin.text.StringsKt.contains(pageTitle, "://", false)) {
            sanitized = sanitizeAndTruncate(pageTitle);
        } else {
            sanitized = "";
        }
        if (sanitized.length() == 0) {
            // A malformed URL is caught and kept as a Result.Failure. The next lines turn that
            // into a null URI, so uriResult stays empty and only the "page" fallback remains.
            try {
                parsed = new URI(str);
            } catch (Throwable th) {
                parsed = new kotlin.Result.Failure(th);
            }
            String sequence = null;
            URI uri = (URI) (parsed instanceof kotlin.Result.Failure ? null : parsed);
            if (uri != null) {
                String host = uri.getHost();
                String hostName;
                if (host != null) {
                    hostName = kotlin.text.StringsKt.removePrefix(host, "www.");
                } else {
                    hostName = null;
                }
                if (hostName == null) {
                    hostName = "";
                }
                String path = uri.getPath();
                if (path != null) {
                    String trimmedPath = kotlin.text.StringsKt.trimEnd(path, '/');
                    if (trimmedPath != null) {
                        // substringAfterLast, with the trimmed path as its fallback, yields the
                        // last segment. For example, "/docs/guide/" trims to "/docs/guide" and
                        // gives "guide", while a path with no '/' is kept whole.
                        sequence = kotlin.text.StringsKt.substringAfterLast(trimmedPath, '/', trimmedPath);
                    }
                }
                if (sequence != null) {
                    uriResult = sequence;
                }
                uriResult = hostName + " " + uriResult;
            }
            sanitized = sanitizeAndTruncate(uriResult);
        }
        if (sanitized.length() == 0) {
            name = "page";
        } else {
            name = sanitized;
        }
        // The extension is added after sanitizing, so it is neither trimmed nor counted toward the
        // 200-byte limit.
        return String.valueOf(name) + fileExtension;
    }

    /**
     * Replaces illegal characters and whitespace runs with spaces, trims spaces and dots,
     * and cuts the name to at most 200 encoded bytes.
     */
    public static String sanitizeAndTruncate(String text) {
        String replaced = illegalCharsPattern.replaceAllText(text, " ");
        // Whitespace runs, including spaces from replaced characters, collapse to one space.
        // Leading and trailing spaces and dots are then trimmed.
        String obj = kotlin.text.StringsKt.trim(whitespacePattern.replaceAllText(replaced, " "), ' ', '.');
        int i = 0;
        int usedBytes = 0;
        int codePoint;
        // The loop walks by code point, so a surrogate pair is never split. i stops at the first
        // code point whose UTF-8 bytes push the total past 200. For example, 67 three-byte
        // characters need 201 bytes, so only the first 66 (198 bytes) are kept.
        for (; i < obj.length(); i += Character.charCount(codePoint)) {
            codePoint = obj.codePointAt(i);
            char[] chars = Character.toChars(codePoint);
            chars.getClass();
            byte[] bytes = new String(chars).getBytes(StandardCharsets.UTF_8);
            bytes.getClass();
            usedBytes += bytes.length;
            if (usedBytes > 200) {
                break;
            }
        }
        // Trailing spaces or dots exposed by the cut are trimmed again.
        return kotlin.text.StringsKt.trimEnd(obj.substring(0, i), ' ', '.');
    }

    /**
     * A Bundle holding each pair's second under its first (a String key), stored with the put
     * method that fits the value's type.
     */
    public static android.os.Bundle bundleOf(ObjectPair[] pairs) {
        android.os.Bundle bundle = new android.os.Bundle(pairs.length);
        for (ObjectPair pair : pairs) {
            // Each pair's first must be a String; any other type makes this cast throw
            // ClassCastException.
            String key = (String) pair.first;
            Object value = pair.second;
            if (value == null) {
                // A null value is stored as a null String entry under the key.
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, (Byte) value);
            } else if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Short) {
                bundle.putShort(key, (Short) value);
            } else if (value instanceof android.os.Bundle) {
                bundle.putBundle(key, (android.os.Bundle) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof android.os.Parcelable) {
                bundle.putParcelable(key, (android.os.Parcelable) value);
            } else if (value instanceof java.io.Serializable) {
                // Arrays of primitives and Strings are Serializable too, and read back as such.
                bundle.putSerializable(key, (java.io.Serializable) value);
            } else {
                // A value of none of the listed types, such as a plain Object, makes the whole
                // call throw. No Bundle is returned in that case.
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + "\"");
            }
        }
        return bundle;
    }

    /**
     * Asks the user where to create a file of the MIME type, named fileName, and hands the new
     * file's Uri to callback, or null when the user cancelled. extras go along with the request.
     */
    public static void saveAs(com.oh.bro.activity.MainActivity activity, String mimeType, String fileName,
            android.os.Bundle extras, BooleanCallback callback) {
        // ACTION_CREATE_DOCUMENT with CATEGORY_OPENABLE asks the system to create a new document
        // that can be opened as a stream. EXTRA_TITLE suggests the name.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(android.content.Intent.CATEGORY_OPENABLE)
                .setType(mimeType)
                .putExtra(android.content.Intent.EXTRA_TITLE, fileName)
                .putExtras(extras);
        activity.launchForResult(new ResultContract((byte) 5), intent, result -> {
            ActivityResultData data = (ActivityResultData) result;
            // The callback gets null for a result code other than RESULT_OK or for a missing
            // result Intent.
            callback.onResult(data.resultCode == android.app.Activity.RESULT_OK && data.data != null ? data.data.getData() : null);
        });
    }
}
