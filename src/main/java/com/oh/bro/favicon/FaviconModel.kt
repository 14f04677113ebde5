/*
 * Maps a host to its icon file and writes icons there. cacheFaviconForHost finds its target
 * through getFaviconCacheFile, so reads and writes always agree on the folder and the file name.
 */
package com.oh.bro.favicon

import android.app.Application
import android.graphics.Bitmap

import com.jp.adblock.obfuscated.FaviconCache
import com.oh.bro.utils.file.MyFileUtils

import java.io.File

/**
 * The per-host icon cache: one PNG file per host, named by the host, in the app's favicon folder.
 * FaviconCache.migrateLegacyIcons reads the same layout when it moves these icons into the store.
 */
object FaviconModel {

    /** The cache file of host's icon; the folder is made when missing. */
    @JvmStatic
    fun getFaviconCacheFile(app: Application, host: String): File {
        val folder = MyFileUtils.getFavIconsFolder(app)
        // mkdirs does nothing when the folder exists, so every call may run it.
        folder.mkdirs()
        return File(folder, host)
    }

    /**
     * Stores icon for host, scaled and compressed as FaviconCache does. It is written to a
     * temporary file first, so a reader never sees half an icon.
     */
    @JvmStatic
    fun cacheFaviconForHost(app: Application, icon: Bitmap, host: String) {
        // When compressIcon gives null, nothing is written and the old file stays.
        val data = FaviconCache.compressIcon(icon) ?: return
        val file = getFaviconCacheFile(app, host)
        val temp = File(file.parentFile, "$host.tmp")
        try {
            temp.writeBytes(data)
            // If the rename fails, the temporary file is removed and the previous icon stays.
            if (!temp.renameTo(file)) {
                temp.delete()
            }
        } catch (e: Exception) {
            // A failed write leaves the previous icon in place.
            temp.delete()
        }
    }
}
