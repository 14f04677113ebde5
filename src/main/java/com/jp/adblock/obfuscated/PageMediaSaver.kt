/*
 * Saves a page's media items into the user's save folder. Each item is either copied from a file
 * the page media cache already holds or handed by URL to a download service. saveAll walks the
 * items and tallies outcomes. saveIfAbsent drops URLs that are saved, skipped or already being
 * handled, then saveResource tries the cache and otherwise falls through to saveMedia. saveMedia
 * probes the server, creates the target file, asks once for notification permission and starts the
 * download while the activity is started. inFlightNames is shared across concurrent calls, and
 * mutex guards the one-time notification check.
 */
package com.jp.adblock.obfuscated

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.withStarted
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.FileInputStream
import java.io.OutputStream
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class PageMediaSaver(
    val activity: MainActivity,
    val settings: PageMediaCache
) {
    val appContext: Context = activity.applicationContext
    val mutex = Mutex()
    /**
     * A concurrent set, so parallel saveIfAbsent calls agree on which URLs are being handled: add
     * returns false for a URL already present, and that caller skips it.
     */
    val inFlightNames = ConcurrentHashMap.newKeySet<String>()
    /**
     * Read and written only while mutex is held, so the permission check runs at most once per
     * instance.
     */
    var notificationsChecked = false

    /**
     * Saves [items] one after another into the save folder at [folders], skipping what [state]
     * shows as saved or under way, and counts the outcomes. A failing item is logged and counted
     * as failed; cancellation stops the loop.
     */
    suspend fun saveAll(items: List<*>, state: PageMediaState, folders: List<*>): ResultCounts {
        var saved = 0
        var downloading = 0
        var already = 0
        var failed = 0
        var showLocation = false
        for (entry in items) {
            // The cast sits outside the try, so an entry that is not an ImageEntry throws
            // ClassCastException out of the loop instead of being counted as failed.
            val item = entry as ImageEntry
            val result = try {
                saveIfAbsent(item, state, folders)
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the generic catch, so stopping the coroutine
                // ends the loop instead of counting as a failure.
                throw e
            } catch (e: Exception) {
                Log.w("PageMediaSaver", "Could not save " + item.name.take(120), e)
                SaveResult(SaveResult.FAILED, false)
            }
            when (result.status) {
                SaveResult.SAVED -> saved++
                SaveResult.DOWNLOADING -> downloading++
                SaveResult.ALREADY -> already++
                else -> failed++
            }
            // Stays true once any item created a new file; for example, isNew values false, true,
            // false give true.
            showLocation = showLocation || result.isNew
        }
        return ResultCounts(saved, downloading, already, failed, showLocation)
    }

    suspend fun saveIfAbsent(
        item: ImageEntry,
        state: PageMediaState,
        list: List<*>
    ): SaveResult {
        val saved = state.savedByUrl
        val url = item.url
        // The checks short-circuit in order, so the URL is added to inFlightNames only when it is
        // neither saved nor skipped; a false from add means another call already claimed it.
        if (saved.containsKey(url) || state.skippedUrls.contains(url) || !inFlightNames.add(url)) {
            return SaveResult(27, false)
        } else {
            val s: SaveResult
            try {
                s = saveResource(item, list)
            } catch (e: Exception) {
                // The URL is released before rethrowing, so a later pass can try it again; saveAll
                // then counts the item as failed.
                inFlightNames.remove(item.url)
                throw e
            }

            if (s.savedCount > 0) {
                inFlightNames.remove(item.url)
            }

            return s
        }
    }

    suspend fun saveResource(
        item: ImageEntry,
        list: List<*>
    ): SaveResult {
        val type = item.type
        val url = item.url
        val cached: BackupTarget? =
            if (type != ImageType.IMAGE && type != ImageType.DOCUMENT && !item.isInline()) {
                settings.getCachedMedia(url)
            } else {
                // Size limit of 100 MiB
                settings.loadCached(url, 104857600L)
            }

        if (cached != null) {
            val mimeType = cached.mimeType
            val info = settings.infoCache[item.url]
            // A name the server or provider gave wins; else it is built from the URL the file came from.
            val fileName = info?.fileName ?: BrowserUtils.buildFileName(item, info?.finalUrl ?: cached.url, mimeType, info?.disposition)
            val resolvedMimeType = MimeUtils.resolveMimeType(fileName, mimeType)
            // The copy is a lambda so that it runs in the IO context together with file creation;
            // use closes the cached file's stream after copying.
            val writeContent: (OutputStream) -> Unit = { out -> FileInputStream(cached.file).use { it.copyTo(out) } }
            return withContext(Dispatchers.IO) {
                val created = createFile(fileName, resolvedMimeType, false, list)
                    ?: return@withContext SaveResult(23, false)
                appContext.contentResolver.openOutputStream(created.uri)?.use { writeContent(it) }
                SaveResult(13, created.isNew)
            }
        }

        // Inline items can only be saved from the cache
        if (item.isInline()) {
            return SaveResult(23, false)
        }

        return saveMedia(item, list)
    }

    suspend fun saveMedia(
        item: ImageEntry,
        list: List<*>
    ): SaveResult {
        val url = item.url
        // Insertion order is kept: User-Agent only when non-empty, then the cookie-store header,
        // then Referer when the policy yields one.
        val requestHeaders = LinkedHashMap<String, String>()
        val cache = settings
        val userAgent = cache.userAgent
        if (userAgent.length > 0) {
            requestHeaders["User-Agent"] = userAgent
        }

        requestHeaders["X-Scroll-Cookie-Store"] = cache.cookieScope

        val referer: String? = RefererPolicy.referrer(cache.pageUrl, url)
        if (referer != null) {
            requestHeaders["Referer"] = referer
        }

        // fetchRemoteFileInfo switches to IO itself for the network probe, so only the surrounding
        // work runs on Main.
        val remote = withContext(Dispatchers.Main) {
            fetchRemoteFileInfo(item)
        }

        var savedUri: Uri? = null
        val created: CreatedFile
        val fileName: String
        try {
            // Wait until the activity is at least started
            activity.withStarted { }

            created = createFile(remote.fileName, remote.mimeType, false, list)
                ?: return SaveResult(23, false)
            savedUri = created.uri
            // The name the document provider actually gave is preferred, since it can differ from
            // the requested one; getFileName yields null on any error, and then the probed name is
            // used.
            fileName = getFileName(created.uri) ?: remote.fileName
            ensureNotificationPermission()
        } catch (e: CancellationException) {
            // Cancellation during the lifecycle wait, file creation or the permission check goes
            // to cancelled, which deletes a file already created.
            return cancelled(e, savedUri)
        }

        try {
            activity.withStarted {
                // The service is started only while the activity is at least started; savedUri is
                // non-null here because created was assigned above.
                Closeables.startDownloadService(
                    activity,
                    item.url,
                    savedUri as Uri,
                    fileName,
                    remote.supportsResume,
                    requestHeaders,
                    null
                )
            }
        } catch (e: CancellationException) {
            return cancelled(e, savedUri)
        }

        return SaveResult(SaveResult.DOWNLOADING, created.isNew)
    }

    /**
     * withStarted throws a CancellationException when the lifecycle is destroyed even though the
     * coroutine is still active. That case becomes a plain result with the file removed, while
     * real coroutine cancellation is rethrown.
     */
    private suspend fun cancelled(e: CancellationException, savedUri: Uri?): SaveResult {
        if (!currentCoroutineContext().isActive) {
            throw e
        } else {
            // Remove the partially created file
            if (savedUri != null) {
                FileIntents.deleteUri(appContext, savedUri)
            }

            return SaveResult(23, false)
        }
    }

    suspend fun ensureNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // whole check.
        if (Build.VERSION.SDK_INT >= 33) {
            // The lock keeps two concurrent saves from both seeing the flag unset; finally
            // releases it even if the request throws.
            mutex.lock()

            try {
                if (!notificationsChecked) {
                    // The flag is set before the check, so a denied or failed request is never
                    // repeated by this instance.
                    notificationsChecked = true
                    val n = appContext.getSystemService("notification") as NotificationManager
                    if (!n.areNotificationsEnabled()) {
                        withContext(Dispatchers.Main) {
                            activity.requestPermissions(
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                0
                            )
                        }
                    }

                }
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * Any exception from createMediaFile is logged and turned into null, so callers handle only
     * the null case.
     */
    fun createFile(fileName: String, mimeType: String, overwrite: Boolean, list: List<*>): CreatedFile? {
        val result = runCatching {
            AppUtils.createMediaFile(appContext, fileName, mimeType, overwrite, list)
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            Log.w("PageMediaSaver", "Could not create $fileName", error)
        }

        return result.getOrNull()
    }

    /**
     * Asks the server for the first byte of [item] (with the same headers the download sends) to
     * learn its name, type and whether it answers byte ranges. When it can't be asked, the name
     * and type come from the item and what the page media cache knows of it.
     */
    suspend fun fetchRemoteFileInfo(item: ImageEntry): DownloadInfo {
        val info = settings.infoCache[item.url]
        var disposition = info?.disposition
        var mimeType = info?.contentType
        var finalUrl = info?.finalUrl ?: item.url
        var supportsResume = false
        withContext(Dispatchers.IO) {
            // Only the first byte is requested; a null from openRange or an unsuccessful answer
            // leaves the values taken from the cache, and use closes the response.
            settings.openRange(item.url, "bytes=0-0")?.use { range ->
                val response = range.response
                if (response.isSuccessful) {
                    // A 206 answer means the server serves byte ranges, so the download can resume.
                    supportsResume = response.code == 206
                    response.header("Content-Disposition")?.let { disposition = it }
                    response.header("Content-Type")?.let { mimeType = it }
                    // The request attached to the response is the last one after redirects, so
                    // finalUrl names where the file really came from.
                    finalUrl = response.request.url.toString()
                }
            }
        }
        // A cached name wins; otherwise it is built from the probed URL, type and disposition.
        val fileName = info?.fileName ?: BrowserUtils.buildFileName(item, finalUrl, mimeType, disposition)
        return DownloadInfo(fileName, MimeUtils.resolveMimeType(fileName, mimeType), supportsResume)
    }

    fun getFileName(uri: Uri): String? {
        // An unknown name or any exception from the provider yields null.
        return runCatching { DocumentFile.fromSingleUri(appContext, uri)?.name }.getOrNull()
    }

    companion object {
        /**
         * DOCUMENT has no entry, so looking it up gives null.
         */
        @JvmField
        val mediaTypeNames =
            mapOf(
                ImageType.IMAGE to "image",
                ImageType.VIDEO to "video",
                ImageType.AUDIO to "audio"
            )

        /**
         * The name the save location is shown by: the chosen download folder (the path part of
         * its tree document id), else the shared Download/OH folder downloads go to.
         */
        @JvmStatic
        fun rootName(): String {
            val location = MyPrefMgr.getCustomDownloadFolderLocation()
            if (MyPrefMgr.isUseCustomDownloadFolder() && !location.isNullOrEmpty()) {
                val documentId = Uri.parse(location).lastPathSegment ?: return location
                // For example, a last segment "primary:Movies/Saved" gives "Movies/Saved". A
                // segment without a colon is returned whole by substringAfter, and "primary:"
                // would leave an empty string, which ifEmpty replaces with "primary:".
                return documentId.substringAfter(':').ifEmpty { documentId }
            }
            return "Download/OH"
        }
    }
}
