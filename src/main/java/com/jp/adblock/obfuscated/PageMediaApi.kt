/*
 * Runs one page's media session for a local web UI: handle takes an action name and the query
 * parameters of a Uri, then answers through a JsonResponseWriter with JSON, a bare status, or file
 * and stream bodies. The constructor builds the cache and saver, a main-thread scope and an IO
 * dispatcher, derives the site label, hooks theming and the activity lifecycle, and starts the
 * startup coroutines. Shared state lives in volatile or concurrent fields that the "state" action
 * reads. Each change goes through notifyChange, which bumps version and notifies the session's
 * content URI. Media bytes come from the local cache when present, otherwise from a background
 * remote fetch whose byte ranges are passed through or served locally. close runs its teardown
 * once, drops the registry entry and unlinks the binder death link.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.text.format.Formatter
import android.util.TypedValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import np.NPFog
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Client ids are positions in the current items list, so every handler reads items once and
 * indexes that snapshot.
 */
class PageMediaApi(@JvmField val activity: MainActivity, page: TabWebView) {
    /**
     * Per-page cache; its sessionId keys both the registry entry removed in close and the URI
     * notified by notifyChange.
     */
    @JvmField
    val cache: PageMediaCache
    /**
     * Application context, used for the content resolver, folder listing and creation, and loading
     * saved state.
     */
    val context: Context
    /**
     * Built on the same cache as this session.
     */
    val responder: PageMediaSaver
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so coroutines launched here run on
     * the main thread and one failing child does not cancel the others.
     */
    @JvmField
    val scope: CoroutineScope
    /**
     * Lets at most three blocks run at once on the shared IO pool.
     */
    @JvmField
    val dispatcher: CoroutineDispatcher
    @JvmField
    val pending: ArrayList<Job>
    /**
     * Incremented by every notifyChange and reported as "v" by the state action, so a client can
     * tell its copy is stale.
     */
    val version: AtomicInteger
    @JvmField
    val isPrivate: Boolean
    @JvmField
    val site: String
    /**
     * Replaced as a whole list, never changed in place, so a reference read once stays consistent
     * for one request.
     */
    @Volatile
    var items: List<ImageEntry>
    /**
     * Starts true and is reported as "scanning" in the state JSON.
     */
    @Volatile
    var scanning: Boolean
    /**
     * Change it only through setPageMedia, which also refreshes cache.savedKeys; the state action
     * reads savedByUrl from it for the "sv" flag.
     */
    @Volatile
    @JvmField
    var pageMedia: PageMediaState
    /**
     * Path segments below the root, set by the "folder" action after parsePathSegments filters
     * them; saveMedia captures it when a save starts.
     */
    @Volatile
    var folder: List<String>
    /**
     * Taken once from PageMediaSaver.rootName() and reported in state.
     */
    @Volatile
    var root: String?
    @Volatile
    var theme: JSONObject
    /**
     * Opaque client text, stored up to 65536 characters and echoed back as "ui" in state.
     */
    @Volatile
    var uiState: String
    /**
     * Set as the first step of close; applyTheme and saveMedia check it so they stop publishing
     * changes after teardown.
     */
    @JvmField
    @Volatile
    var closed: Boolean = false
    /**
     * Holds a binder and its death recipient; close reads and clears it under the instance lock,
     * so code that sets it should hold the same lock.
     */
    @JvmField
    var deathLink: ObjectPair? = null
    var dirty: Boolean = false
    @JvmField
    @Volatile
    var stopped: Boolean = false
    /**
     * Held in a field so the same instance can be removed from the activity lifecycle.
     */
    @JvmField
    val lifecycleObserver: LifecycleEventObserver
    /** Kept here because the tinter holds its listeners weakly. */
    val themeListener: ThemeListener
    /**
     * Indices whose URL the cache marked NOT_MEDIA; the state action omits them. Set semantics
     * mean a repeated report launches no second update.
     */
    val notifiedIds: ConcurrentHashMap.KeySetView<Int, Boolean>
    /**
     * Per-index reason shown as "why" in state, such as "too_large", "unavailable" or "format".
     */
    val reasons: ConcurrentHashMap<Int, String>

    init {
        val cache: PageMediaCache = PageMediaCache(page)
        this.cache = cache
        val applicationContext: Context = activity.applicationContext
        this.context = applicationContext
        this.responder = PageMediaSaver(activity, cache)
        val sessionScope: CoroutineScope = MainScope()
        this.scope = sessionScope
        // limitedParallelism(3) gives a view of Dispatchers.IO that never runs more than three
        // tasks at the same time.
        this.dispatcher = Dispatchers.IO.limitedParallelism(3)
        this.pending = ArrayList()
        this.version = AtomicInteger()
        this.isPrivate = page.isPrivate
        // Prefer the page host without "www."; fall back to the page title
        this.site = page.getUrl()?.toHttpUrlOrNull()?.host?.removePrefix("www.")
            ?: page.getTitle()
            ?: ""
        this.items = emptyList()
        // Starts true, so the first state response reports a scan in progress.
        this.scanning = true
        this.pageMedia = PageMediaState.EMPTY
        this.folder = emptyList()
        this.root = PageMediaSaver.rootName()
        // Stays an empty object until applyTheme publishes a palette.
        this.theme = JSONObject()
        this.uiState = ""
        val watcher = ThemeListener { palette -> this.applyTheme(palette) }
        this.themeListener = watcher
        // Once the main activity is back in front, the media screen is gone unless it opened a
        // tab there (stopped); SaveCoroutine variant 0 then closes this session. The events that
        // bring the observer up to the activity's state as it is added (addObserver) do not count.
        var added = false
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && added) {
                sessionScope.launch(block = SaveCoroutine(this, null, 0) as suspend CoroutineScope.() -> Unit)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                // Activity destruction tears the session down; close ignores repeated calls.
                this.close()
            }
        }
        this.lifecycleObserver = lifecycleObserver
        // With a tinter, the registered listener delivers palettes later. Without one,
        // applyTheme(null) asks Codec.tinterFor again; if that also yields nothing, theme stays
        // the empty object.
        val themeManager: ThemeTinter? = Codec.tinterFor(activity)
        if (themeManager != null) {
            themeManager.registerListener(watcher)
        } else {
            this.applyTheme(null)
        }
        activity.lifecycle.addObserver(lifecycleObserver)
        added = true
        // post queues the runnable on the main thread's message queue, so it runs after this
        // constructor and the current message have finished.
        activity.window.decorView.post(DispatchRunnable2(this, page, 5))
        // The same DelayedAction2 class is launched with variant 1 from reportUnavailable whenever
        // the hidden set or a reason changes.
        sessionScope.launch(block = DelayedAction2(this, null, 0) as suspend CoroutineScope.() -> Unit)
        // Marks the listed items already saved or downloading, once the scan has delivered them.
        sessionScope.launch(block = PageMediaJob(this))
        this.notifiedIds = ConcurrentHashMap.newKeySet()
        this.reasons = ConcurrentHashMap()
    }

    /**
     * Each branch writes exactly one response: JSON, a file or stream body, or a bare status. Item
     * lookups answer 404 when the id is missing, not a number or out of range, and unknown actions
     * also get 404.
     */
    suspend fun handle(action: String, uri: Uri, response: JsonResponseWriter) {
        when (action) {
            "folder" -> {
                // Invalid segments are already dropped; notifyChange makes clients fetch the new
                // folder.
                this.folder = parsePathSegments(uri)
                this.notifyChange()
                response.writeJson(JSONObject())
            }
            "folders" -> {
                val result = JSONObject()
                // Any failure while listing gives an empty names array, not an error status.
                val names = runCatching { AppUtils.listFolders(this.context, parsePathSegments(uri)) }
                    .getOrDefault(emptyList())
                response.writeJson(result.put("names", JSONArray(names)))
            }
            "openWith" -> {
                val result = JSONObject()
                val item = findItem(uri)
                if (item == null) {
                    response.finishWithStatus(404)
                    return
                }
                response.writeJson(result.put("ok", openWith(item)))
            }
            "ui" -> {
                // A missing "s" stores the empty string; longer input is cut to 65536 characters.
                this.uiState = (uri.getQueryParameter("s") ?: "").take(65536)
                response.writeJson(JSONObject())
            }
            "pic" -> servePicture(uri, response)
            "file" -> {
                val item = findItem(uri)
                if (item == null) {
                    response.finishWithStatus(404)
                    return
                }
                serveFile(item, response)
            }
            "save" -> {
                // Unknown indices are dropped silently, and parseIds has already removed
                // duplicates.
                val selected = parseIds(uri).mapNotNullTo(ArrayList()) { this.items.getOrNull(it) }
                response.writeJson(saveMedia(selected))
            }
            "media" -> {
                val item = findItem(uri)
                if (item == null) {
                    response.finishWithStatus(404)
                    return
                }
                if (uri.getQueryParameter("info") == "1") {
                    serveMediaHead(item, response)
                } else {
                    serveMedia(item, uri.getQueryParameter("r"), response)
                }
            }
            "mkdir" -> {
                // The name is sanitized first; if nothing is left, or folder creation throws,
                // "made" is JSON null.
                val name = DownloadUtils.sanitizeFileName(uri.getQueryParameter("name") ?: "").takeIf { it.isNotEmpty() }
                val made: String? = if (name != null) {
                    runCatching { AppUtils.makeFolder(this.context, name, parsePathSegments(uri)) }.getOrNull()
                } else {
                    null
                }
                response.writeJson(JSONObject().put("made", made ?: JSONObject.NULL))
            }
            "quick" -> {
                val item = findItem(uri)
                if (item == null) {
                    response.finishWithStatus(404)
                    return
                }
                val result = JSONObject()
                // Runs RangeSupportCheckCoroutine variant 0 on the main thread and reports its
                // Boolean as "ok"; serveMediaHead uses variant 1 of the same class, which yields a
                // RangeResponse.
                val ok: Boolean = withContext(Dispatchers.Main, RangeSupportCheckCoroutine(this, item, null, 0) as suspend CoroutineScope.() -> Boolean)
                response.writeJson(result.put("ok", ok))
            }
            "share" -> {
                val selected = parseIds(uri).mapNotNullTo(ArrayList()) { this.items.getOrNull(it) }
                response.writeJson(shareMedia(selected))
            }
            "state" -> {
                // Read once so the indices written as "i" match the list that later pic, file and
                // media requests index.
                val snapshot = this.items
                val json = JSONObject().put("v", this.version.get()).put("site", this.site)
                    .put("private", this.isPrivate).put("scanning", this.scanning).put("root", this.root)
                    .put("folder", JSONArray(this.folder)).put("theme", this.theme).put("ui", this.uiState)
                val array = JSONArray()
                snapshot.forEachIndexed { index, item ->
                    // Items reported as not being media are hidden from the list
                    if (!this.notifiedIds.contains(index)) {
                        // Metadata may not be fetched yet; displayName and summary then fall back
                        // to what the item itself carries.
                        val meta = this.cache.infoCache[item.url]
                        val entry = JSONObject().put("i", index).put("k", item.type.name)
                            .put("n", displayName(item, meta)).put("m", summary(item, meta))
                            .put("l", item.label.take(300))
                        val label = item.label.take(300)
                        val description = item.name
                        // Inline items get no file name. For others the last path segment is
                        // URL-decoded: ".../My%20Pic.jpg?x=1#f" gives "My Pic.jpg". The "+" to
                        // "%2B" swap keeps "a+b.png" as typed instead of decoding it to "a b.png",
                        // and a decode failure keeps the raw segment.
                        val fileName: String = if (item.isInline()) {
                            ""
                        } else {
                            val path = item.url.substringBefore('#').substringBefore('?').trimEnd('/')
                            val tail = path.substringAfterLast('/')
                            runCatching { URLDecoder.decode(tail.replace("+", "%2B"), "UTF-8") }.getOrDefault(tail)
                        }
                        // Three lines joined with newlines: the label cut to 300 characters, the
                        // item name and the file name, which is empty for inline items.
                        entry.put("s", listOf(label, description, fileName).joinToString("\n"))
                        // The icon follows the enum ordinal, so reordering ImageType changes
                        // icons. Ordinal 3 splits pdf from other documents, ordinal 4 splits
                        // archive and apk extensions from generic files, and any other ordinal
                        // throws.
                        val icon = when (item.type.ordinal) {
                            0 -> "ic_file_image"
                            1 -> "ic_file_video"
                            2 -> "ic_file_audio"
                            3 -> if (ResourceExtractor.extractExtension(item.url) == "pdf") "ic_file_pdf" else "ic_file_document"
                            4 -> when (ResourceExtractor.extractExtension(item.url)) {
                                "7z", "gz", "xz", "bz2", "iso", "rar", "tar", "tgz", "zip", "zst" -> "ic_file_archive"
                                "apk", "apks", "xapk" -> "ic_file_apk"
                                else -> "ic_file_generic"
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        entry.put("ic", icon)
                        val kind = item.type
                        // && binds tighter than ||, so "p" is true for any image and for a video
                        // only when it has a poster.
                        entry.put("p", kind == ImageType.IMAGE || kind == ImageType.VIDEO && item.poster != null)
                            .put("w", item.width).put("h", item.height)
                        val state = this.pageMedia
                        entry.put("sv", state.savedByUrl.containsKey(item.url)).put("d", item.isInline())
                        // Reason is JSON null when nothing has been reported for this index.
                        array.put(entry.put("why", this.reasons[index] ?: JSONObject.NULL))
                    }
                }
                response.writeJson(json.put("items", array))
            }
            "details" -> response.writeJson(buildDetails(parseIds(uri)))
            else -> response.finishWithStatus(404)
        }
    }

    /**
     * version is bumped before the notification, so a client reacting to it reads the new "v".
     * Resolver failures are swallowed; the version change still counts.
     */
    fun notifyChange() {
        this.version.incrementAndGet()
        try {
            val resolver = this.context.contentResolver
            resolver.notifyChange(AtomicHelper.buildPageMediaUri(this.context, this.cache.sessionId), null)
        } catch (e: Throwable) {
        }
    }

    /**
     * Teardown order: mark closed, drop the registry entry, unlink the death recipient under the
     * lock, then launch SaveCoroutine variant 2 in the app-wide scope on the main thread, outside
     * this session's own scope.
     */
    fun close() {
        if (this.closed) return
        this.closed = true

        // The two-argument remove only deletes the entry while it still maps to this instance, so
        // a newer session registered under the same id is kept.
        ConcurrentRegistry.registry.remove(this.cache.sessionId, this)

        synchronized(this) {
            val dl = this.deathLink
            if (dl != null) {
                val binder: IBinder = dl.first as IBinder
                val recipient: IBinder.DeathRecipient = dl.second as IBinder.DeathRecipient
                try {
                    // unlinkToDeath throws if the recipient was never linked or is already gone;
                    // that is swallowed so teardown continues.
                    binder.unlinkToDeath(recipient, 0)
                } catch (e: Throwable) {
                }
            }
            this.deathLink = null
        }
        TabServices.appScope.launch(Dispatchers.Main, block = SaveCoroutine(this, null, 2) as suspend CoroutineScope.() -> Unit)
    }

    @Throws(JSONException::class)
    suspend fun buildDetails(idxs: List<Int>): JSONObject {
        val snapshot: List<ImageEntry> = this.items
        val payload: JSONObject = JSONObject()
        val entries: List<Pair<Int, FileMeta>?>? =
            withTimeoutOrNull(20000L, CollectTask(idxs, snapshot, this, null, 5))
        if (entries != null) {
            for (entry in entries.filterNotNull()) {
                val index = entry.first
                val meta = entry.second
                val item = snapshot[index]
                payload.put(index.toString(), JSONObject().put("n", displayName(item, meta)).put("m", summary(item, meta)))
            }
        }
        return payload
    }

    @Throws(IOException::class)
    suspend fun serveFile(item: ImageEntry, response: JsonResponseWriter) {
        val file = this.cache.loadCached(item.url, MAX_DOWNLOAD_BYTES)
        if (file == null) {
            response.finishWithStatus(404)
            return
        }
        val name = displayName(item, this.cache.infoCache[item.url])
        val mime = BrowserUtils.guessMimeType(name, file.mimeType)
        response.writeResponseHead(200, mime, file.length, mapOf("X-File-Name" to Uri.encode(name)))
        val out = response.output
        FileInputStream(file.file).use {
            it.copyTo(out, 65536)
        }
    }

    /**
     * getOrNull returns null for negative and too-large indices as well as for a missing or
     * non-numeric id.
     */
    fun findItem(uri: Uri): ImageEntry? {
        val idStr = uri.getQueryParameter("id") ?: return null
        val index = idStr.toIntOrNull() ?: return null
        return this.items.getOrNull(index)
    }

    @Throws(IOException::class)
    suspend fun serveMedia(item: ImageEntry, rangeHeader: String?, response: JsonResponseWriter) {
        var local: BackupTarget? = this.cache.getCachedMedia(item.url)
        if (local == null && item.isInline()) {
            local = this.cache.loadCached(item.url, MAX_DOWNLOAD_BYTES)
        }
        if (local != null) {
            val file = local.file
            val mime = BrowserUtils.guessMimeType(displayName(item, null), local.mimeType)
            val length = file.length()
            // If this yields (100, 199) for a 1000-byte file, len is 100 and Content-Range reads
            // "bytes 100-199/1000"; a null plan sends the whole file with status 200.
            val plan = AppLockDownloadUtilsKt.parseByteRange(length, rangeHeader)
            if (plan == null) {
                response.writeResponseHead(200, mime, length, mapOf("Accept-Ranges" to "bytes"))
                val out = response.output
                FileInputStream(file).use {
                    it.copyTo(out, 65536)
                }
                return
            }
            val start = plan.first as Long
            val endVal = plan.second as Long
            val len = endVal - start + 1L
            response.writeResponseHead(
                206, mime, len,
                mapOf("Accept-Ranges" to "bytes", "Content-Range" to "bytes " + start + "-" + endVal + "/" + length)
            )
            val out = response.output
            FileInputStream(file).use {
                // The channel shares its position with the stream, so the reads in copyBytes start
                // at the range start.
                it.channel.position(start)
                copyBytes(it, out, len)
            }
            return
        }
        // BackgroundTaskContinuation variant 9 runs on Dispatchers.IO; a null result means no
        // upstream response and gives 502.
        val slice: RangeResponse? = withContext(Dispatchers.IO, BackgroundTaskContinuation(this, item, rangeHeader, null, 9) as suspend CoroutineScope.() -> RangeResponse?)
        if (slice == null) {
            response.finishWithStatus(502)
            return
        }
        // use closes the slice when this block ends, including the early returns.
        slice.use { sl ->
            val remote: Response = sl.response
            val success = remote.isSuccessful
            val code = remote.code
            val body = remote.body
            // A response from execute() carries a body; without one there is nothing to pass on.
            if (!success || body == null) {
                // A failed upstream status is passed on as is; a success without a body becomes
                // 502.
                response.finishWithStatus(if (success) 502 else code)
                return
            }
            val fwd = LinkedHashMap<String, String>()
            // Only these two upstream headers are forwarded; the content type is chosen by
            // mimeType.
            for (name in arrayOf("Content-Range", "Accept-Ranges")) {
                remote.header(name)?.let {
                    fwd[name] = it
                }
            }
            val mime = mimeType(item, remote)
            var total = body.contentLength()
            // For a 206 the full size is after the slash: "bytes 0-99/5000" gives 5000, and "*" or
            // a missing header gives -1.
            if (code == 206) {
                total = remote.header("Content-Range")?.let {
                    it.substringAfterLast('/').trim().toLongOrNull()
                } ?: -1L
            }
            // The client's range is checked against the full upstream size, not the body length.
            val plan = AppLockDownloadUtilsKt.parseByteRange(total, rangeHeader)
            val httpCode = remote.code
            if (httpCode == 200 && plan != null) {
                // Upstream ignored the range: serve the requested slice ourselves
                var skip = plan.first as Long
                val endVal = plan.second as Long
                fwd["Accept-Ranges"] = "bytes"
                fwd["Content-Range"] = "bytes " + skip + "-" + endVal + "/" + total
                val len = endVal - skip + 1L
                response.writeResponseHead(206, mime, len, fwd)
                val sink = response.output
                body.byteStream().use { input ->
                    while (true) {
                        if (skip <= 0L) {
                            copyBytes(input, sink, len)
                            break
                        }
                        val skipped = input.skip(skip)
                        if (skipped <= 0L) {
                            if (input.read() >= 0) {
                                skip += -1L
                                continue
                            }
                            break
                        }
                        skip -= skipped
                    }
                }
                return
            }
            // Passed through with upstream's status and forwarded headers; a 206 declares the
            // slice length. The length may be -1 when it is unknown.
            response.writeResponseHead(httpCode, mime, if (httpCode == 206) body.contentLength() else total, fwd)
            val sink = response.output
            body.byteStream().use { input ->
                input.copyTo(sink, 65536)
            }
        }
    }

    /**
     * Sends only headers, using the same source order as serveMedia. The status is always 200 on
     * success, even when upstream answered 206, and the length is the full size taken from
     * Content-Range or the body length, or -1 when unknown.
     */
    suspend fun serveMediaHead(item: ImageEntry, response: JsonResponseWriter) {
        var local: BackupTarget? = this.cache.getCachedMedia(item.url)
        if (local == null && item.isInline()) {
            local = this.cache.loadCached(item.url, MAX_DOWNLOAD_BYTES)
        }
        if (local != null) {
            val mime = BrowserUtils.guessMimeType(displayName(item, null), local.mimeType)
            response.writeResponseHead(200, mime, local.file.length(), emptyMap<String, String>())
            return
        }
        val slice: RangeResponse? = withContext(Dispatchers.IO, RangeSupportCheckCoroutine(this, item, null, 1) as suspend CoroutineScope.() -> RangeResponse?)
        if (slice == null) {
            response.finishWithStatus(502)
            return
        }
        slice.use { sl ->
            val remote: Response = sl.response
            val success = remote.isSuccessful
            val code = remote.code
            if (!success) {
                response.finishWithStatus(code)
            } else {
                val total = if (code == 206) {
                    remote.header("Content-Range")?.let {
                        it.substringAfterLast('/').trim().toLongOrNull()
                    } ?: -1L
                } else {
                    remote.body?.contentLength() ?: -1L
                }
                response.writeResponseHead(200, mimeType(item, remote), total, emptyMap<String, String>())
            }
        }
    }

    /**
     * Joins the known parts with " · ": a short file size when it is above zero, an extension of
     * one to five characters in upper case, and a duration. For example, 3725 seconds gives
     * "1:02:05" and 65 gives "1:05". It yields "" when nothing is known.
     */
    fun summary(item: ImageEntry, meta: FileMeta?): String {
        var sizeStr: String? = null
        val bytes = meta?.size?.takeIf { it > 0L }
        if (bytes != null) sizeStr = Formatter.formatShortFileSize(this.activity, bytes)
        val ext = displayName(item, meta).substringAfterLast('.', "")
        val extStr = ext.takeIf { it.isNotEmpty() && it.length <= 5 }
        val extNorm = extStr?.uppercase(Locale.ROOT)
        var duration: String? = null
        val seconds = item.duration.takeIf { it > 0 }
        if (seconds != null) {
            val h = seconds / 3600
            val min = seconds % 3600 / 60
            val sec = seconds % 60
            duration = if (h > 0) {
                String.format(Locale.ROOT, "%d:%02d:%02d", h, min, sec)
            } else {
                String.format(Locale.ROOT, "%d:%02d", min, sec)
            }
        }
        return listOfNotNull(sizeStr, extNorm, duration).joinToString(" \u00b7 ")
    }

    /**
     * A NOT_MEDIA URL hides the index and triggers an update only the first time. Otherwise the
     * reason, defaulting from the cache state, is stored and an update is launched only when it
     * differs from the previous one. A first "format" report sees null and launches; a repeat sees
     * "format" and does not.
     */
    fun reportUnavailable(id: Int, url: String, reason: String?) {
        val error = this.cache.states[url]
        val e = this.scope
        if (error == MediaLoadError.NOT_MEDIA) {
            if (this.notifiedIds.add(id)) {
                e.launch(block = DelayedAction2(this, null, 1) as suspend CoroutineScope.() -> Unit)
            }
            return
        }
        var r = reason
        if (r == null) {
            r = if (error == MediaLoadError.TOO_LARGE) "too_large" else "unavailable"
        }
        if (this.reasons.put(id, r) != r) {
            e.launch(block = DelayedAction2(this, null, 1) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Publishes palette colors as CSS custom properties. When closed it does nothing, and a null
     * palette falls back to the tinter's current palette or leaves theme as it was.
     */
    fun applyTheme(tu: ThemePalette?) {
        if (this.closed) return
        val palette = tu ?: Codec.tinterFor(this.activity)?.palette ?: return
        val typedValue = TypedValue()
        // The border attribute is a dimension in pixels, or 2.0 when it does not resolve; dividing
        // by density gives CSS pixels, so 3 px at density 3.0 becomes "1.00px".
        val border = if (activity.theme.resolveAttribute(R.attr.myBorderSize, typedValue, true)) {
            typedValue.getDimension(activity.resources.displayMetrics)
        } else 2.0f
        // Density is floored at 0.1 before the division so a zero or tiny value cannot blow up the
        // width.
        val scale = activity.resources.displayMetrics.density
        val json = JSONObject()
        json.put("--c-chrome", CssColors.toCss(palette.chrome))
        json.put("--c-icon", CssColors.toCss(palette.icon))
        json.put("--c-text", CssColors.toCss(palette.text))
        json.put("--c-border", CssColors.toCss(palette.border))

        val card = if (palette.isCustomized()) palette.pickTextColor(0.12f, 0.03f) else palette.card

        json.put("--c-card", CssColors.toCss(card))
        json.put("--c-scheme", if (palette.isDark) "dark" else "light")
        json.put("--c-select", CssColors.toCss(0xFF1A73E8.toInt()))
        json.put("--c-select-row", CssColors.toCss(0x291A73E8))
        json.put("--c-badge", CssColors.toCss(0x99000000.toInt()))
        json.put("--c-check-off", CssColors.toCss(0x40000000))
        json.put("--c-check-on", CssColors.toCss(-1))
        json.put("--d-border", String.format(Locale.ROOT, "%.2fpx", border / (if (scale < 0.1f) 0.1f else scale)))
        // A new object is assigned in one step, so readers of the state action never see a
        // half-filled theme.
        this.theme = json.put("isDark", palette.isDark)
        this.notifyChange()
    }

    /**
     * Returns false when the file cannot be loaded within the 100 MiB cap; otherwise BackupTask on
     * the main thread decides the result.
     */
    suspend fun openWith(item: ImageEntry): Boolean {
        val local = this.cache.loadCached(item.url, MAX_DOWNLOAD_BYTES) ?: return false
        val name = displayName(item, this.cache.infoCache[item.url])
        return withContext(Dispatchers.Main, BackupTask(this, local, name, null) as suspend CoroutineScope.() -> Boolean)
    }

    @Throws(IOException::class)
    suspend fun servePicture(uri: Uri, response: JsonResponseWriter) {
        val item = findItem(uri)
        if (item == null) {
            response.finishWithStatus(404)
            return
        }

        val poster = uri.getQueryParameter("poster") == "1"
        val requestedUrl: String
        if (poster) {
            val posterUrl = item.poster
            if (posterUrl == null) {
                response.finishWithStatus(404)
                return
            }
            requestedUrl = posterUrl
        } else {
            requestedUrl = item.url
        }

        val w = uri.getQueryParameter("w")?.toIntOrNull() ?: 512
        val still = uri.getQueryParameter("still") == "1"

        // Previously generated thumbnails are served straight from the cache
        val variantKey = uri.getQueryParameter("id") + "_" + (if (poster) "p" else "o") + "_" + w + "_" +
            (if (still) 1 else 0) + (if (uri.getQueryParameter("dev") == "1") "_d" else "")
        // An example key is "3_o_256_1_d" for id 3, original, w=256, still, dev. It uses the raw
        // w, while the target below is clamped.
        val cached = cache.workFileFor(variantKey)?.takeIf { it.isFile && it.length() > 0L }
        if (cached != null) {
            val typeFile = File(cached.path + ".type").takeIf { it.isFile }
            // A ".type" file beside the cached variant holds its content type; image/webp is
            // assumed when it is absent.
            response.writeResponseHead(200, typeFile?.readText() ?: "image/webp", cached.length(), nosniffHeaders)
            val out = response.output
            FileInputStream(cached).use { input -> input.copyTo(out, 8192) }
            return
        }

        val dev = uri.getQueryParameter("dev") == "1"
        val itemId = uri.getQueryParameter("id")?.toIntOrNull() ?: -1
        // dev requests load through the cache with the 100 MiB cap; others use resolveMedia.
        val local: BackupTarget? = if (dev) {
            cache.loadCached(requestedUrl, MAX_DOWNLOAD_BYTES)
        } else {
            cache.resolveMedia(requestedUrl)
        }
        if (local == null) {
            if (!poster) reportUnavailable(itemId, requestedUrl, null)
            response.finishWithStatus(404)
            return
        }

        val file = local.file
        val headerType = local.mimeType
        val context = this.context
        // Width 10 becomes 32 and 9000 becomes 4096; the same box limits both dimensions.
        val target = w.coerceIn(32, 4096)
        // A null result means no raster format was recognized, so the declared type, or a "<svg"
        // check in the first 512 bytes, decides whether the file can still be served as is.
        val detected = ImageMimeTypes.detectImageMimeType(file)
        val produced: ValueHolder?

        if (detected == null) {
            val type: String? = if (headerType != null) {
                headerType.substringBefore(';').trim().lowercase(Locale.ROOT)
            } else {
                val isSvg = runCatching {
                    FileInputStream(file).use { input ->
                        val buf = ByteArray(512)
                        val n = input.read(buf).coerceAtLeast(0)
                        String(buf, 0, n, Charsets.UTF_8)
                    }.contains("<svg", ignoreCase = true)
                }.getOrDefault(false)
                if (isSvg) "image/svg+xml" else null
            }
            produced = if (type != null && type.startsWith("image/") && file.length() <= MAX_IMAGE_BYTES) {
                ValueHolder(type, FileCopier(file, 1), file.length())
            } else {
                null
            }
        } else {
            val opts = BitmapFactory.Options()
            // Decodes only the bounds, allocating no pixels; on failure the dimensions stay
            // non-positive, so the file goes to the re-encode branch.
            opts.inJustDecodeBounds = true
            try {
                BitmapFactory.decodeFile(file.path, opts)
            } catch (e: Throwable) {
            }
            val ow = opts.outWidth
            val oh = opts.outHeight
            // Passes the file through when both sides fit the box, it is at most 8 MiB, and a
            // still was not requested for a GIF, WebP or AVIF file. A 300x200 JPEG with w=512 is
            // sent unchanged.
            if (ow in 1..target && oh in 1..target && file.length() <= MAX_PASSTHROUGH_BYTES &&
                (!still || detected != "image/gif" && detected != "image/webp" && detected != "image/avif")
            ) {
                produced = ValueHolder(detected, FileCopier(file, 0), file.length())
            } else {
                // Too large, animated or otherwise unsuitable: re-encode a scaled still as WebP
                val futureTarget = Glide.with(context.applicationContext).asBitmap()
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .override(target, target)
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                var converted: ValueHolder? = null
                try {
                    // Blocks the calling thread for up to 30 seconds; a timeout is an Exception
                    // and ends up as unsupported below.
                    val outBmp: Bitmap = futureTarget.get(30L, TimeUnit.SECONDS)
                    val baos = ByteArrayOutputStream(65536)
                    // WEBP_LOSSY exists from API 30; older versions use the plain WEBP format at
                    // the same quality.
                    val fmt = if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP
                    if (outBmp.compress(fmt, 85, baos)) {
                        // The writer copies the buffered bytes, so it can run twice, once into the
                        // variant file and once into the response. The third value is the byte
                        // length.
                        converted = ValueHolder("image/webp", { out: Any? -> baos.writeTo(out as OutputStream) }, baos.size().toLong())
                    }
                } catch (e: Exception) {
                    // Conversion failed; reported as unsupported below
                } catch (e: OutOfMemoryError) {
                    // Conversion failed; reported as unsupported below
                } finally {
                    // Clearing releases the request and its bitmap whether or not compression
                    // succeeded.
                    Glide.with(context.applicationContext).clear(futureTarget)
                }
                produced = converted
            }
        }

        if (produced == null) {
            // Non-poster failures are reported as "too_large" above 12 MiB and "format" otherwise;
            // the client gets 415.
            if (!poster) reportUnavailable(itemId, requestedUrl, if (local.length > MAX_IMAGE_BYTES) "too_large" else "format")
            response.finishWithStatus(415)
            return
        }

        val contentType = produced.key as String
        val data = produced.value as (Any?) -> Any?

        if (contentType == "image/webp" && still) {
            val outFile = cache.workFileFor(variantKey)
            if (outFile != null) {
                val saved = runCatching {
                    FileOutputStream(outFile).use { os -> data(os) }
                    File(outFile.path + ".type").writeText(contentType)
                }
                if (saved.exceptionOrNull() != null) {
                    outFile.delete()
                }
            }
        }
        response.writeResponseHead(200, contentType, produced.timestamp, nosniffHeaders)
        data(response.output)
    }

    /**
     * Captures pageMedia and folder at the start. The save itself runs as an async job in the
     * app-wide scope, outside the caller's structured scope. SuspendTaskRunner variant 20 runs
     * before the await, and variant 21 runs in finally under NonCancellable, so it runs even when
     * the await is cancelled or throws.
     */
    suspend fun saveMedia(rawIdxs: ArrayList<ImageEntry>): JSONObject {
        if (rawIdxs.isEmpty()) {
            return JSONObject()
        }
        val state = this.pageMedia
        val targetFolder = this.folder
        val job = TabServices.appScope.async(block = BackgroundTaskCoroutine(this, rawIdxs, state, targetFolder, 8))
        withContext(Dispatchers.Main, SuspendTaskRunner(this, job, null, 20) as suspend CoroutineScope.() -> Any?)
        val h: ResultCounts = try {
            job.await() as ResultCounts
        } finally {
            withContext(Dispatchers.Main.immediate + NonCancellable, SuspendTaskRunner(this, job, null, 21) as suspend CoroutineScope.() -> Any?)
        }
        // Unless closed, saved state is reloaded for every current URL and published, so "sv"
        // flags reflect the save.
        if (!this.closed) {
            val urls = HashSet<String>()
            for (item in this.items) {
                urls.add(item.url)
            }
            this.setPageMedia(PageMediaState.load(this.context, urls))
            this.notifyChange()
        }
        val res = this.activity.resources
        val e = h.showLocation
        val failed = h.failed
        // Each count above zero becomes a plural message; saved 3 and failed 1 joins two phrases
        // with ", " and gives type "error".
        val saved = h.saved.takeIf { it > 0 }?.let {
            res.getQuantityString(R.plurals.page_media_result_saved, it, it)
        }
        val downloading = h.downloading.takeIf { it > 0 }?.let {
            res.getQuantityString(R.plurals.page_media_result_downloading, it, it)
        }
        val already = h.already.takeIf { it > 0 }?.let {
            res.getQuantityString(R.plurals.page_media_result_already, it, it)
        }
        val failedMsg = failed.takeIf { it > 0 }?.let {
            res.getQuantityString(R.plurals.page_media_result_failed, it, it)
        }
        val parts = listOfNotNull(saved, downloading, already, failedMsg)
        // With every count at zero only "ok" is sent, and it is true when nothing failed.
        if (parts.isEmpty()) {
            return JSONObject().put("ok", failed == 0)
        }
        var text = parts.joinToString(", ")
        if (e) {
            // When the result asks to show the location, a line naming the root folder is appended
            // and "long" is true; without failures the type is then "info".
            text = text + "\n" + this.activity.getString(NPFog.d(2139269894), PageMediaSaver.rootName())
        }
        val type = if (failed > 0) "error" else if (e) "info" else "success"
        return JSONObject().put("text", text).put("type", type).put("ok", failed == 0).put("long", e)
    }

    /**
     * Keeps the cache's URL-to-file map in step with the new state; always set state through here.
     */
    fun setPageMedia(m: PageMediaState) {
        this.pageMedia = m
        this.cache.savedKeys = (m.savedByUrl as Map<String, DownloadItem>).mapValues { it.value.file }
    }

    @Throws(JSONException::class)
    suspend fun shareMedia(list: ArrayList<ImageEntry>): JSONObject {
        if (list.isEmpty()) {
            return JSONObject()
        }
        if (list.size > 100) {
            return JSONObject().put("type", "info")
                .put("text", this.activity.getString(NPFog.d(2139269406), 100))
        }
        val shareable: List<*> = withContext(Dispatchers.IO, CollectTask(this, list, null, 6))
        val skipped = list.size - shareable.size
        if (shareable.isNotEmpty()) {
            withContext(Dispatchers.Main, ShareTask(this, shareable, null, 6))
        }
        if (skipped > 0) {
            return JSONObject().put("type", "error").put(
                "text",
                this.activity.resources.getQuantityString(R.plurals.page_media_share_failed, skipped, skipped)
            )
        }
        return JSONObject()
    }

    companion object {
        /**
         * 100 MiB cap for loading a cached or inline file.
         */
        private const val MAX_DOWNLOAD_BYTES = 104857600L
        /**
         * 12 MiB cap for passing through a non-raster image such as an SVG.
         */
        private const val MAX_IMAGE_BYTES = 12582912L
        /**
         * 8 MiB cap for passing a raster image through without re-encoding.
         */
        private const val MAX_PASSTHROUGH_BYTES = 8388608L

        /**
         * Sent with thumbnails so browsers keep the declared content type instead of sniffing one.
         */
        val nosniffHeaders: Map<String, String> = mapOf("X-Content-Type-Options" to "nosniff")

        /**
         * "3, 1,x,3" gives [3, 1]: pieces are trimmed, non-numbers are dropped, and order is kept
         * while duplicates are removed. A missing parameter gives an empty list.
         */
        fun parseIds(params: Uri): List<Int> {
            val str = params.getQueryParameter("ids") ?: ""
            val parts = str.split(',')
            val ids = parts.mapNotNull { piece -> piece.trim().toIntOrNull() }
            return ids.distinct()
        }

        /**
         * Repeated "p" parameters form the path. p=a, p=.., p=b/c and p=d give [a, d], because
         * blank, dot, dot-dot and slash-containing segments are dropped.
         */
        fun parsePathSegments(params: Uri): ArrayList<String> {
            val raw = params.getQueryParameters("p")
            return raw.filterTo(ArrayList()) { !it.isBlank() && it != "." && it != ".." && !it.contains('/') }
        }

        /**
         * "video/mp4; codecs=x" gives "video/mp4". A missing, empty or application/octet-stream
         * type falls back to a guess from the display name.
         */
        fun mimeType(item: ImageEntry, resp: Response): String {
            val contentType = resp.header("Content-Type")
            val cleaned = contentType?.substringBefore(';')?.trim()
                ?.takeIf { it.isNotEmpty() && it != "application/octet-stream" }
            return cleaned ?: BrowserUtils.guessMimeType(displayName(item, null), null)
        }

        @Throws(IOException::class)
        fun copyBytes(fis: InputStream, out: OutputStream, len: Long) {
            val buffer = ByteArray(65536)
            var remain = len
            while (remain > 0L) {
                val n = fis.read(buffer, 0, minOf(65536L, remain).toInt())
                if (n < 0) break
                out.write(buffer, 0, n)
                remain -= n.toLong()
            }
        }

        /**
         * A file name from the metadata wins. Otherwise the name is guessed from the disposition,
         * the item's name, the final URL or the item URL, and the content type.
         */
        fun displayName(item: ImageEntry, meta: FileMeta?): String {
            meta?.fileName?.let { return it }
            val base = meta?.finalUrl ?: item.url
            return DownloadFileNames.guessFileName(meta?.disposition, item.name, base, meta?.contentType)
        }
    }
}
