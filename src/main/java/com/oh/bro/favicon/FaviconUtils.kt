/*
 * Caches site favicons per host and finds them again by URL, leaving file placement to
 * FaviconModel. Bitmaps go through cacheFaviconForHost, while base64 payloads are decoded and
 * written straight to the same per-host file that getCachedIconForUrl returns. The two Uri checks
 * differ: assertUriSafe throws when either the scheme or the host is missing, while safeUri
 * returns null only when both are.
 */
package com.oh.bro.favicon

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils

import com.jp.commons.utils.MyBase64Utils
import com.jp.commons.utils.MyUrlUtils
import com.jp.commons.utils.Utils

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.JvmStatic

object FaviconUtils {

    @JvmStatic
    fun cacheFavicon(application: Application, url: String?, icon: Bitmap?) {
        val host = MyUrlUtils.safeGetHost(url)
        // Nothing is cached when the bitmap is null or the URL yields no host, so callers need no
        // checks of their own.
        if (icon != null && !TextUtils.isEmpty(host)) {
            FaviconModel.cacheFaviconForHost(application, icon, host)
        }
    }

    @JvmStatic
    fun getCachedIconForUrl(app: Application, url: String?): File? {
        val host = MyUrlUtils.safeGetHost(url)
        return if (TextUtils.isEmpty(host)) null else FaviconModel.getFaviconCacheFile(app, host)
    }

    fun assertUriSafe(uri: Uri?) {
        if (uri == null || TextUtils.isEmpty(uri.scheme) || TextUtils.isEmpty(uri.host)) {
            throw RuntimeException("Unsafe uri provided")
        }
    }

    fun cacheFaviconFromBase64(app: Application, unalteredBase64String: String?, url: String?) {
        if (TextUtils.isEmpty(unalteredBase64String) || TextUtils.isEmpty(url)) return
        var fos: FileOutputStream? = null
        try {
            val data = MyBase64Utils.getBytes(unalteredBase64String)
            val host = MyUrlUtils.safeGetHost(url)
            // Returning here still runs the finally block, with fos still null.
            if (data == null || TextUtils.isEmpty(host)) return
            val file = FaviconModel.getFaviconCacheFile(app, host)
            fos = FileOutputStream(file)
            fos.write(data)
        } catch (e: Exception) {
            // failures are ignored
        } finally {
            Utils.safeClose(fos)
        }
    }

    fun safeUri(url: String): Uri? {
        if (TextUtils.isEmpty(url)) return null
        val uri = Uri.parse(url)
        // only rejected when both scheme and host are missing
        return if (TextUtils.isEmpty(uri.scheme) && TextUtils.isEmpty(uri.host)) {
            null
        } else uri
    }
}
