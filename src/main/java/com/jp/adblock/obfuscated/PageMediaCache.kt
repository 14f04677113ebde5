package com.jp.adblock.obfuscated

import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Per-page media cache: resolves media URLs of one tab from data: URIs, content URIs, the page's
 * saved snapshot or HTTP, and keeps the bodies in a session directory under the cache dir.
 */
class PageMediaCache(tk: TabWebView) {
	/** URLs known to be unusable, with the reason. */
	val states = ConcurrentHashMap<String, MediaLoadError>()
	val sessionId = UUID.randomUUID().toString()
	val pageUrl = tk.url.orEmpty()

	init {
		tk.title
	}

	val userAgent = tk.settings.userAgentString.orEmpty()
	/** "private" when the tab has its own cookie manager, "default" otherwise - sent as X-Scroll-Cookie-Store. */
	val cookieScope = if (tk.cookieManagerForThisTab !== CookieManager.getInstance()) "private" else "default"
	val cacheDir = synchronized(ObserverRegistry.INSTANCE) {
		// Registered as soon as it exists so the directory can be swept later
		File(File(tk.context.cacheDir, "page_media"), sessionId).apply {
			mkdirs()
			ObserverRegistry.observers.add(this)
		}
	}
	/** Scope for the background per-URL fetches. */
	val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
	/** Running or finished full downloads per URL. */
	val deferredByUrl = ConcurrentHashMap<String, Deferred<BackupTarget?>>()
	/** Cached probe results per URL. */
	val infoCache = ConcurrentHashMap<String, FileMeta>()
	/** Caps simultaneous HEAD requests. */
	val requestLimiter = Semaphore(4)
	/** In-flight OkHttp calls of this page. */
	val activeCalls = ConcurrentHashMap.newKeySet<Call>()
	/** Completed with the page's snapshot once it is available. */
	val ready = CompletableDeferred<MhtArchive?>()
	val fileCounter = AtomicInteger()
	@Volatile
	var closed = false
	@Volatile
	var stopped = false
	/** Content URIs that serve a page URL directly. */
	@Volatile
	var uriByUrl: Map<String, Uri> = emptyMap()
	val resolver = tk.context.applicationContext.contentResolver
	/** Saved media of the page, by media URL, as keys of their saved locations. */
	@Volatile
	var savedKeys: Map<String, Any?> = emptyMap()
	/** Running or finished snapshot copies per URL. */
	val pendingFetches = ConcurrentHashMap<String, Deferred<BackupTarget?>>()

	/**
	 * Takes where WebView.saveWebArchive wrote the page (null when it failed) and indexes the
	 * archive off the main thread; [ready] then completes with it, or null when it can't be read.
	 */
	fun onArchiveSaved(path: String?) {
		if (path == null) {
			ready.complete(null)
			return
		}
		scope.launch {
			val archive = try {
				MhtArchive.read(File(path))
			} catch (e: IOException) {
				Log.w("PageMedia", "Could not read the page archive: $e")
				null
			}
			ready.complete(archive)
		}
	}

	/**
	 * Returns the snapshot if it is ready, otherwise waits up to six seconds for it.
	 */
	suspend fun awaitSnapshot(): MhtArchive? {
		// When the snapshot is already complete it is returned without a timeout. Otherwise null
		// after six seconds means there is no snapshot.
		if (ready.isCompleted) return ready.await()
		return withTimeoutOrNull(6000L) { ready.await() }
	}

	/**
	 * Replaces a missing, generic or image MIME type with the one sniffed from the file's bytes.
	 * An image type that can't be confirmed by sniffing is marked as [UnsniffedBackupTarget].
	 */
	fun fixMimeType(nu: BackupTarget): BackupTarget {
		val mime = nu.mimeType
		val file = nu.file
		val normalized = ImageMimeTypes.normalizeMimeType(mime)
		// && binds tighter than ||: every image type except SVG is sniffed, plus the two
		// octet-stream types and a missing type.
		if (normalized == null || normalized.startsWith("image/") && normalized != "image/svg+xml" ||
			normalized == "application/octet-stream" || normalized == "binary/octet-stream"
		) {
			val sniffed = ImageMimeTypes.detectImageMimeType(file)
			val declared = mime?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)
			if (sniffed != null) {
				// A new target is only built when the sniffed type differs from the declared one.
				// Otherwise the original object is returned.
				if (sniffed != declared) return BackupTarget(file, sniffed, nu.url, nu.length)
			} else if (declared != null && declared.startsWith("image/")) {
				// The declared MIME type is kept unchanged, parameters included.
				return UnsniffedBackupTarget(file, nu.mimeType, nu.url, nu.length)
			}
		}
		return nu
	}

	/**
	 * [getMediaInfo] run on the IO dispatcher, cached per URL for this session.
	 */
	suspend fun probeInfo(url: String, asMedia: Boolean): FileMeta? {
		if (stopped) return null
		infoCache[url]?.let { return it }
		val info = withContext(Dispatchers.IO) { getMediaInfo(url, asMedia) } ?: return null
		// When two probes race, both return the object stored first.
		return infoCache.putIfAbsent(url, info) ?: info
	}

	/** Size, type and display name of the content URI registered for [uriString]. */
	fun queryContentInfo(uriString: String): FileMeta? {
		val uri = uriByUrl[uriString] ?: return null
		return runCatching {
			resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
				if (!cursor.moveToFirst()) {
					null
				} else {
					// A null SIZE column means the size is unknown and is reported as -1.
					val size = if (cursor.isNull(1)) -1L else cursor.getLong(1)
					val type = runCatching { resolver.getType(uri) }.getOrNull()
					val name = cursor.getString(0)
					FileMeta(size, type, name)
				}
			}
		}.getOrNull()
	}

	/** GETs [url] into [file]; null for non-HTTP(S) URLs, failed responses, HTML pages and empty bodies. */
	suspend fun downloadToFile(url: String, file: File, limit: Long, contentType: String?): BackupTarget? {
		if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true)) return null
		val call = httpClient.newCall(buildRequest(url, contentType))
		activeCalls.add(call)
		try {
			call.execute().use { response ->
				if (!response.isSuccessful) return null
				// A response from execute() always carries a body; a missing one gives nothing.
				val body = response.body ?: return null
				if (isHtmlPage(url, response.header("Content-Type"))) {
					states[url] = MediaLoadError.NOT_MEDIA
					return null
				}
				// This rejects early when the declared length is too big. A length of -1, meaning
				// unknown, passes here and is limited by copyLimited.
				if (body.contentLength() > limit) throw DownloadTooLargeException()
				val length = body.byteStream().use { copyLimited(it, file, limit) }
				// An empty body gives null. The caller deletes the file.
				if (length <= 0L) return null
				val type = body.contentType()?.let { "${it.type}/${it.subtype}" }
				return BackupTarget(file, type, response.request.url.toString(), length)
			}
		} finally {
			activeCalls.remove(call)
		}
	}

	/**
	 * Size and type of [url] without downloading it, from the data: URI, the content URI, a finished
	 * download, the snapshot or a HEAD request. With [asMedia] the body is fetched instead of a HEAD.
	 */
	suspend fun getMediaInfo(url: String, asMedia: Boolean): FileMeta? {
		try {
			if (url.startsWith("data:", ignoreCase = true)) {
				val (ct, bytes) = decodeDataUri(url) ?: return null
				return FileMeta(bytes.size.toLong(), ct)
			}
			queryContentInfo(url)?.let { return it }
			getCachedMedia(url)?.let { return FileMeta(it.length, it.mimeType, finalUrl = it.url) }
			val snapshot = awaitSnapshot()?.takeIf { ImageMimeTypes.isNotDecodableImage(it.mimeType(url)) }
			val snapshotInfo = snapshot?.let { archive ->
				archive.part(url)?.let { part ->
					val encodedLength = part.end - part.start
					// MIME base64 lines are 76 characters plus CRLF
					if (part.encoding?.lowercase(Locale.ROOT) == "base64") encodedLength * 76L / 78L * 3L / 4L else encodedLength
				}?.let { FileMeta(it, archive.mimeType(url)) }
			}
			if (snapshotInfo != null) return snapshotInfo
			if (asMedia) {
				val nu = resolveMedia(url) ?: return null
				return FileMeta(nu.length, nu.mimeType, finalUrl = nu.url)
			}
			if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true)) return null
			// HEAD requests are only sent for URLs whose extension names a media kind.
			if (ResourceExtractor.mediaTypeFromExtension(ResourceExtractor.extractExtension(url)) == null) return null
			return requestLimiter.withPermit { headInfo(url) }
		} catch (e: Exception) {
			// Cancellation must propagate. Every other failure just means no info.
			if (e is CancellationException) throw e
			return null
		}
	}

	/**
	 * Copies the snapshot's body of [h] into [file]; the file is deleted when nothing usable was copied.
	 * @throws DownloadTooLargeException when the body exceeds [limit].
	 */
	suspend fun copyFromSnapshot(g: MhtArchive, h: String, file: File, limit: Long): BackupTarget? {
		var result: BackupTarget? = null
		try {
			val stream = g.open(h)
			stream?.use { input ->
				val length = copyLimited(input, file, limit)
				if (length > 0L) result = fixMimeType(BackupTarget(file, g.mimeType(h), h, length))
			}
		} catch (e: IOException) {
			if (e is DownloadTooLargeException) {
				file.delete()
				throw e
			}
			Log.w("PageMedia", "Could not read $h from the snapshot: $e")
		}
		// This covers a null stream, an empty body and a read error.
		if (result == null) file.delete()
		return result
	}

	/**
	 * Stores the body of [url] from the data: URI, the content URI, the snapshot or HTTP.
	 * A snapshot copy whose image type can't be confirmed is only used when HTTP gives nothing better.
	 */
	suspend fun fetchMedia(url: String, limit: Long): BackupTarget? {
		// The prefixes m, s, v and w share one counter, so names never collide within the session
		// directory.
		val file = File(cacheDir, "m${fileCounter.incrementAndGet()}")
		try {
			if (url.startsWith("data:", ignoreCase = true)) {
				val (contentType, bytes) = decodeDataUri(url) ?: return null
				FileOutputStream(file).use { it.write(bytes) }
				return BackupTarget(file, contentType, url, bytes.size.toLong())
			}
			val uri = uriByUrl[url]
			if (uri != null) {
				val stream = runCatching { resolver.openInputStream(uri) }.getOrNull()
				stream?.use { input ->
					val length = copyLimited(input, file, limit)
					if (length > 0L) {
						val mime = runCatching { resolver.getType(uri) }.getOrNull()
						return BackupTarget(file, mime, url, length)
					}
				}
			}
			val snapshot = awaitSnapshot()?.takeIf { it.part(url) != null }
			val fromSnapshot = if (snapshot != null) {
				copyFromSnapshot(snapshot, url, File(cacheDir, "s" + fileCounter.incrementAndGet()), limit)
			} else null
			if (fromSnapshot != null) {
				// An unconfirmed snapshot copy is still accepted when the MIME type for the URL's
				// extension matches its declared type, ignoring parameters.
				if (fromSnapshot !is UnsniffedBackupTarget) return fromSnapshot
				val extension = ResourceExtractor.extractExtension(url)
				val extensionMime = if (extension.isNotEmpty()) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) else null
				if (extensionMime != null &&
					extensionMime.equals(fromSnapshot.mimeType?.substringBefore(';')?.trim(), ignoreCase = true)
				) return fromSnapshot
			}
			// This Accept header is only used when a snapshot copy exists to fall back on. AVIF is
			// only offered from SDK 31.
			val accept = if (fromSnapshot != null) {
				(if (Build.VERSION.SDK_INT >= 31) "image/avif," else "")
					.plus("image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8")
			} else if (ResourceExtractor.mediaTypeFromExtension(ResourceExtractor.extractExtension(url)) == ImageType.IMAGE) {
				IMAGE_ACCEPT
			} else null
			val downloaded = try {
				downloadToFile(url, file, limit, accept)?.let { fixMimeType(it) }
			} catch (e: Exception) {
				// With no snapshot copy to fall back on, the error goes to the outer handler. On
				// cancellation the snapshot file is removed too, so nothing is left behind.
				if (fromSnapshot == null) throw e
				if (e is CancellationException) {
					fromSnapshot.file.delete()
					throw e
				}
				null
			}
			// Exactly one file survives: the download if it gave a body, otherwise the snapshot
			// copy.
			if (downloaded == null) {
				file.delete()
				return fromSnapshot
			}
			fromSnapshot?.file?.delete()
			return downloaded
		} catch (e: Exception) {
			// Oversized bodies are recorded so the URL is known to be unusable. Cancellation is
			// not logged.
			if (e is DownloadTooLargeException) {
				states[url] = MediaLoadError.TOO_LARGE
			} else if (e !is CancellationException) {
				Log.w("PageMedia", "Could not get $url: $e")
			}
			file.delete()
			return null
		}
	}

	/**
	 * Starts [fetchMedia] for [url] once per session and waits for it; later calls share the result.
	 */
	suspend fun loadCached(url: String, limit: Long): BackupTarget? {
		if (stopped) return null
		val existing = deferredByUrl[url]
		if (existing == null) {
			val created = scope.async { fetchMedia(url, limit) }
			// Losing the putIfAbsent race cancels our own async, which is already running, and
			// shares the winner's result. fetchMedia then deletes the loser's file when it is
			// cancelled.
			val raced = deferredByUrl.putIfAbsent(url, created)
			if (raced != null) {
				created.cancel()
				return raced.await()
			}
			return created.await()
		}
		val result = existing.await()
		if (result == null && !existing.isCancelled) return null
		return result
	}

	/**
	 * The stored body of [url]: a finished download, else the snapshot copy, else a full download.
	 */
	suspend fun resolveMedia(url: String): BackupTarget? {
		getCachedMedia(url)?.let { return it }
		if (stopped) return null
		val pending = pendingFetches[url] ?: run {
			val created = scope.async { prefetch(url) }
			val raced = pendingFetches.putIfAbsent(url, created)
			if (raced != null) {
				created.cancel()
				raced
			} else created
		}
		// If the shared fetch was cancelled, ensureActive tells that apart from this coroutine
		// being cancelled. Only the former falls through to the full download.
		val result = try {
			pending.await()
		} catch (e: CancellationException) {
			// Only a cancelled shared fetch is ignored; our own cancellation propagates
			coroutineContext.ensureActive()
			null
		}
		if (result != null) return result
		// 100 MiB, which is 100 × 1024 × 1024 bytes.
		return loadCached(url, 104_857_600L)
	}

	/** The download of [url] if it has already finished successfully. */
	@OptIn(ExperimentalCoroutinesApi::class)
	fun getCachedMedia(url: String): BackupTarget? {
		val future = deferredByUrl[url] ?: return null
		if (!future.isCompleted) return null
		// getCompleted throws for a failed or cancelled download, and that is reported as null.
		return runCatching { future.getCompleted() }.getOrNull()
	}

	/**
	 * Opens a GET for [url], with a Range header when [range] is given. The call stays registered in
	 * [activeCalls] until the returned [RangeResponse] releases it.
	 */
	fun openRange(url: String, range: String?): RangeResponse? {
		if (!stopped && (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true))) {
			val builder = buildRequest(url, null).newBuilder()
			if (range != null) builder.header("Range", range)
			// Identity encoding keeps byte ranges and Content-Length about the raw bytes rather
			// than a compressed form.
			builder.header("Accept-Encoding", "identity")
			val call = httpClient.newCall(builder.build())
			activeCalls.add(call)
			return try {
				RangeResponse(this, call, call.execute())
			} catch (e: IOException) {
				activeCalls.remove(call)
				null
			}
		}
		return null
	}

	/** A GET for [url] with the tab's user agent, cookie store, referrer and the given Accept header. */
	fun buildRequest(url: String, accept: String?): Request {
		val builder = Request.Builder()
		builder.url(url)
		if (userAgent.isNotEmpty()) builder.header("User-Agent", userAgent)
		builder.header("X-Scroll-Cookie-Store", cookieScope)
		val referrer = RefererPolicy.referrer(pageUrl, url)
		if (referrer != null) builder.header("Referer", referrer)
		if (accept != null) builder.header("Accept", accept)
		return builder.build()
	}

	/**
	 * HEAD request for [url]: length, normalized type, Content-Disposition and final URL.
	 * A failed response gives an unknown length.
	 */
	fun headInfo(url: String): FileMeta? {
		if (stopped) return null
		val accept = if (ResourceExtractor.mediaTypeFromExtension(ResourceExtractor.extractExtension(url)) == ImageType.IMAGE) IMAGE_ACCEPT else null
		val request = buildRequest(url, accept).newBuilder()
			.head()
			.header("Accept-Encoding", "identity")
			.build()
		val call = httpClient.newCall(request)
		activeCalls.add(call)
		try {
			call.execute().use { response ->
				if (!response.isSuccessful) return FileMeta(-1L, null)
				if (isHtmlPage(url, response.header("Content-Type"))) {
					states[url] = MediaLoadError.NOT_MEDIA
				}
				// A missing, zero or unparseable Content-Length becomes -1, meaning unknown.
				val length = response.header("Content-Length")?.toLongOrNull()?.takeIf { it > 0L } ?: -1L
				val type = response.header("Content-Type")
					?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)
					?.takeIf { it.isNotEmpty() }
				val disposition = response.header("Content-Disposition")
				return FileMeta(length, type, disposition = disposition, finalUrl = response.request.url.toString())
			}
		} finally {
			activeCalls.remove(call)
		}
	}

	/**
	 * Every part of the snapshot with its normalized type and encoded size; empty without a snapshot.
	 */
	suspend fun collectHeaders(): List<FileMeta> {
		val snapshot = awaitSnapshot() ?: return emptyList()
		return snapshot.parts.map { (key, entry) ->
			FileMeta(entry.end - entry.start, entry.contentType?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT), finalUrl = key)
		}
	}

	/**
	 * Copies [url] from the snapshot when it isn't a data: URI or content URI and not a decodable image.
	 * Only a copy whose image type couldn't be confirmed is kept and returned.
	 */
	suspend fun prefetch(url: String): BackupTarget? {
		if (url.startsWith("data:", ignoreCase = true) || uriByUrl.containsKey(url)) return null
		val snapshot = awaitSnapshot() ?: return null
		if (snapshot.part(url) == null) return null
		val type = snapshot.mimeType(url)
		if (type != null && type.startsWith("image/") && ImageMimeTypes.isNotDecodableImage(type)) return null
		val file = File(cacheDir, "v${fileCounter.incrementAndGet()}")
		val nu = copyFromSnapshot(snapshot, url, file, 104_857_600L) ?: return null
		// Copies with a confirmed type are discarded, and resolveMedia then falls through to a
		// full download.
		if (nu is UnsniffedBackupTarget) return nu
		nu.file.delete()
		return null
	}

	/** Work file in the session directory named after the letters, digits and underscores of [firstHeaderUrlIndex]. */
	fun workFileFor(firstHeaderUrlIndex: String): File? {
		if (closed) return null
		// Only letters, digits and underscores are kept, so the name cannot contain path
		// separators or dots and stays inside cacheDir. Empty input gives "w_".
		val safe = buildString {
			for (c in firstHeaderUrlIndex) if (c.isLetterOrDigit() || c == '_') append(c)
		}
		return File(cacheDir, "w_$safe")
	}

	companion object {
		/** Sends the cookies of the store [cookieScope] names, and not the name itself. */
		val httpClient by lazy { OkHttpClient.Builder().addNetworkInterceptor(ClientBuilder.COOKIE_STORE).build() }

		/** The Accept header a browser sends for images. AVIF is only offered from SDK 31. */
		val IMAGE_ACCEPT = (if (Build.VERSION.SDK_INT >= 31) "image/avif," else "") +
			"image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8"

		/** The content type and bytes of a data: URI, or null when it does not parse. */
		fun decodeDataUri(url: String): Pair<String?, ByteArray>? {
			val decoded = ClampUtils.decodeDataUri(url) ?: return null
			val bytes = decoded.data as? ByteArray ?: return null
			return Pair(decoded.mimeType as String?, bytes)
		}

		/**
		 * Streams [stream] into [file] and returns the number of bytes written.
		 * @throws DownloadTooLargeException once more than [maxBytes] were read.
		 */
		suspend fun copyLimited(stream: InputStream, file: File, maxBytes: Long): Long {
			FileOutputStream(file).use { out ->
				val buffer = ByteArray(65536)
				var total = 0L
				while (true) {
					// Cancellation is checked once per 64 KiB chunk. A blocking read itself is not
					// interrupted.
					coroutineContext.ensureActive()
					val read = stream.read(buffer)
					if (read < 0) break
					total += read.toLong()
					// The check runs before the write, so the file holds at most maxBytes bytes
					// when this throws. Callers delete it.
					if (total > maxBytes) throw DownloadTooLargeException()
					out.write(buffer, 0, read)
				}
				return total
			}
		}

		/**
		 * True when [contentType] is HTML although the extension of [url] names a media kind.
		 */
		fun isHtmlPage(url: String, contentType: String?): Boolean {
			val type = contentType?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT) ?: return false
			if (type == "text/html" || type == "application/xhtml+xml") {
				val kind = ResourceExtractor.mediaTypeFromExtension(ResourceExtractor.extractExtension(url))
				// An extension of kind OTHER does not count as media.
				if (kind != null && kind != ImageType.OTHER) return true
			}
			return false
		}
	}
}
