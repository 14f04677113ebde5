/*
 * Works out a MIME type from a filename extension, from a URL's extension, from a data URL prefix,
 * or by reading only an image's header through BitmapFactory with inJustDecodeBounds.
 * getMimeTypeOfImageUrl tries the cheap extension lookup first and opens an HTTP connection only
 * when that gives nothing. The image readers swallow every exception and return null when the
 * header can't be read. The variants that take a fallback return that fallback instead of a null
 * or empty result.
 */
package com.jp.commons.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale
import java.util.regex.Pattern

object MyMimeUtils {
    /**
     * Captures a type/subtype made only of ASCII letters and digits and needs a comma later in the
     * string. For example, "data:image/png;base64,AAAA" gives "image/png", while a type containing
     * '+' or '-' does not match.
     */
    private val PATTERN_DATA_URL_MIME: Pattern = Pattern.compile("^data:([a-zA-Z0-9]+/[a-zA-Z0-9]+).*,.*")
    @JvmStatic
    fun getMimeTypeFromFilename(fileName: String): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(fileName))
    }

    @JvmStatic
    fun getMimeTypeOfImageUrl(url: String, fallbackMimeType: String): String {
        val mime = getMimeTypeOfImageUrl(url)
        return if (TextUtils.isEmpty(mime)) {
            fallbackMimeType
        } else {
            mime!!
        }
    }

    @JvmStatic
    fun getMimeTypeofBase64String(base64String: String, fallBackMime: String): String {
        val matcher = PATTERN_DATA_URL_MIME.matcher(base64String)
        if (matcher.find()) {
            val mime = matcher.group(1)!!.lowercase(Locale.ROOT)
            // Only types the platform map knows are returned, and anything else falls back, so a
            // well-formed but unknown type still yields fallBackMime.
            if (MimeTypeMap.getSingleton().hasMimeType(mime)) {
                return mime
            }
        }
        return fallBackMime

    }


    /**
     * Takes the text after the last dot. "a.tar.gz" gives "gz", while "file." or a name with no
     * dot gives null because dot then falls outside the string.
     */
    fun getExtension(filename: String): String? {
        val dot = filename.lastIndexOf('.') + 1
        return if (dot > 0 && filename.length > dot) {
            filename.substring(dot)
        } else null
    }


    fun getMimeTypeOfAnyUrl(url: String): String? {
        return MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
    }

    /**
     * The stream is closed here whatever happens, so the caller must not read it afterwards. The
     * type is null when the data is not a decodable image.
     */
    fun getMimeTypeOfImageFromInputStream(istream: InputStream): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeStream(istream, null, options)
        } catch (ignored: Exception) {
        } finally {
            Utils.safeClose(istream)
        }
        return options.outMimeType
    }

    fun getMimeTypeOfImageFromLocalFile(localFilePath: String): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(localFilePath, options)
        } catch (ignored: Exception) {
        }
        return options.outMimeType
    }

    fun getMimeTypeOfImageFromLocalUri(context: Context, uri: Uri): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var istream: InputStream? = null
        try {
            istream = context.contentResolver.openInputStream(uri)
            BitmapFactory.decodeStream(istream, null, options)
        } catch (ignored: Exception) {
        } finally {
            Utils.safeClose(istream)
        }
        return options.outMimeType
    }

    /**
     * Does network I/O on the calling thread. Any failure, including a non-HTTP scheme failing the
     * HttpURLConnection cast, leaves outMimeType null.
     */
    fun getMimeTypeOfImageUrl(url: String): String? {
        val mime = getMimeTypeOfAnyUrl(url)
        if (!TextUtils.isEmpty(mime)) {
            return mime
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var istream: InputStream? = null
        var conn: URLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            // Open input stream to connection
            istream = conn.inputStream
            // Decode bitmap without loading into memory
            BitmapFactory.decodeStream(istream, null, options)
        } catch (e: Exception) {
        } finally {
            Utils.safeClose(istream, conn)
        }
        return options.outMimeType
    }

    fun safeGetMimeTypeFromFilename(fileName: String, secondaryTryMimeType: String): String {
        val mime = getMimeTypeFromFilename(fileName)
        if (!TextUtils.isEmpty(mime)) {
            return mime!!
        }
        return if (MimeTypeMap.getSingleton().hasMimeType(secondaryTryMimeType)) {
            secondaryTryMimeType
        } else {
            "*/*"
        }
    }

}
