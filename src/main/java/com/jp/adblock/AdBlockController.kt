/*
 * Keeps one ad-block engine that every WebView callback shares, and swaps it when a background
 * load finishes. initAndLoad numbers each load, publishes a latch for awaitLoaded, trims the
 * selection to a memory budget and runs load on the IO dispatcher. Only the load holding the
 * latest number installs its engine or reports its failure. blockResponse, loadCss, genericCss and
 * pageScript each read the engine once and return null while none is loaded, so pages load
 * unfiltered until the first load ends.
 */
package com.jp.adblock

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.jp.adblock.obfuscated.AppStorage
import com.jp.adblock.obfuscated.BrowserUtils
import com.jp.adblock.obfuscated.CosmeticFilterMode
import com.jp.adblock.obfuscated.FilterInfo
import com.jp.adblock.obfuscated.RustEngine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation

/**
 * The ad blocker. It loads the ad-block engine (adblock-rust, through RustEngine) from the rule
 * files of the enabled filter lists (written by AdFiltersUpdater), asks it whether a request is
 * blocked, and gets from it the element-hiding CSS for a page. Loads run in the background; a
 * newer load replaces the engine of an older one.
 */
object AdBlockController {
    private const val TAG = "AdBlockController"

    /** The latch of the load in progress, released when that load ends whatever its outcome. */
    @JvmField
    val waitForLoading = AtomicReference<CountDownLatch?>(null)

    /**
     * Each initAndLoad takes the next number; a load whose number is no longer the latest discards
     * its engine and its failure.
     */
    private val requestIds = AtomicInteger()

    /**
     * Read from WebView threads and written by loading coroutines without a lock. Volatile makes
     * each swap visible, and each reader copies the field to a local so one call uses one engine.
     */
    @Volatile
    private var engine: RustEngine? = null

    /**
     * ALL passes true to cosmeticCss, and any other mode passes false.
     */
    @Volatile
    private var cosmeticFilterMode = CosmeticFilterMode.SITE_SPECIFIC

    @Volatile
    private var onLoadFailed: Function0<*>? = null

    fun setCosmeticFilterMode(mode: CosmeticFilterMode) {
        cosmeticFilterMode = mode
    }

    /** Called when a load fails; set before the first load so its failure reaches it. */
    fun setOnLoadFailed(callback: Function0<*>?) {
        onLoadFailed = callback
    }

    /** Starts loading the given lists in the background, replacing any load in progress. */
    @JvmStatic
    fun initAndLoad(context: Context, lists: List<*>) {
        // The id is taken before the latch is published; a latch already in the slot is replaced
        // but is still released by its own coroutine.
        val requestId = requestIds.incrementAndGet()
        val latch = CountDownLatch(1)
        waitForLoading.set(latch)
        // The application context keeps the background job from holding an activity.
        val appContext = context.applicationContext ?: context
        GlobalScope.launch(Dispatchers.IO) {
            try {
                load(appContext, withinMemoryBudget(appContext, lists), requestId, null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to load ad filters", e)
                failed(requestId)
            } finally {
                latch.countDown()
                // Clears the slot only when it still holds this latch, so a newer load's latch
                // stays for awaitLoaded.
                waitForLoading.compareAndSet(latch, null)
            }
        }
    }

    /** Suspends until no load is in progress. */
    @JvmStatic
    suspend fun awaitLoaded() {
        withContext(Dispatchers.IO) {
            while (true) {
                val latch = waitForLoading.get() ?: break
                // Blocks an IO thread, not the caller's, until that load ends.
                latch.await()
                // A newer load may have started meanwhile; wait for that one too.
                if (waitForLoading.get() === latch) break
            }
        }
    }

    /**
     * Drops lists from the end of the selection while their rule files together exceed a quarter
     * of the app's memory class, so a large selection cannot run the process out of memory.
     */
    fun withinMemoryBudget(context: Context, lists: List<*>): List<*> {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memoryClass = manager?.memoryClass ?: 0
        // With no memory class, because it is zero or there is no activity manager, the selection
        // passes untouched.
        if (memoryClass <= 0) return lists
        // A quarter of the memory class in bytes: a memory class of 256 gives 67108864.
        val budget = memoryClass.toLong() * 1024 * 1024 / 4
        val dir = AppStorage.filterDir(context)
        var total = 0L
        val kept = ArrayList<Any?>(lists.size)
        for (item in lists) {
            // Items that are not FilterInfo are kept without being counted.
            val info = item as? FilterInfo
            if (info != null) {
                // Each list's file size is added before the check and never taken back, so once
                // the sum passes the budget every later list is dropped too. Example: with a 64
                // MiB budget and files of 40, 30 and 5 MiB, the first is kept; the sum then
                // reaches 70 and 75, so both others are dropped.
                total += AppStorage.listFile(dir, info).length()
                if (total > budget) {
                    Log.w(TAG, "Leaving out filter list ${info.url}: over the memory budget")
                    continue
                }
            }
            kept.add(item)
        }
        return kept
    }

    /**
     * Loads the engine from the enabled lists' rule files and puts it in use, unless a newer load
     * started. Runs on the calling thread, which must be a background one, and never suspends, so
     * it returns Unit to the loading coroutine that passes itself as continuation.
     */
    fun load(context: Context, lists: List<*>, requestId: Int, continuation: Continuation<*>?): Any {
        val dir = AppStorage.filterDir(context)
        val loaded = BrowserUtils.loadAdBlockEngine(context, dir, lists)
        // Only the latest request installs its engine; a stale one closes what it built.
        if (requestId == requestIds.get()) {
            val previous = engine
            engine = loaded
            // The old engine is closed after the swap, so the field never holds a closed engine.
            previous?.close()
            // A null engine also replaces the old one, so every later request passes unblocked.
            if (loaded == null) Log.w(TAG, "The ad-block engine didn't load; ad blocking is off")
        } else {
            loaded?.close()
        }
        return Unit
    }

    /** Reports a failed load to the failure callback, when it was the latest load. */
    fun failed(requestId: Int) {
        if (requestId == requestIds.get()) {
            onLoadFailed?.invoke()
        }
    }

    /**
     * Returns an empty response when the engine blocks the request, or null to let it load.
     * documentUrl is the page's URL, "" when unknown.
     */
    fun blockResponse(context: Context, request: WebResourceRequest, documentUrl: String): WebResourceResponse? {
        val engine = engine ?: return null
        val url = request.url?.toString() ?: return null
        val type = resourceType(request)
        // A null check result lets the request load; anything else blocks it.
        engine.checkRequest(url, documentUrl, type) ?: return null
        // A blocked image gets an empty image/gif body, and everything else gets an empty
        // text/plain one.
        return WebResourceResponse(if (type == "image") "image/gif" else "text/plain", "utf-8",
            ByteArrayInputStream(ByteArray(0)))
    }

    /** Element-hiding CSS for the page, or null when nothing is hidden there. */
    fun loadCss(uri: Uri): String? {
        val engine = engine ?: return null
        // A URI without a host, such as about:blank, gets no CSS.
        if (uri.host == null) return null
        return engine.cosmeticCss(uri.toString(), cosmeticFilterMode == CosmeticFilterMode.ALL)
    }

    /** CSS for the generic hiding rules keyed by the class names and ids the page uses. */
    fun genericCss(uri: Uri, classNames: Array<String>, ids: Array<String>): String? {
        val engine = engine ?: return null
        if (uri.host == null) return null
        return engine.hiddenClassIdCss(uri.toString(), classNames, ids)
    }

    /** A script that adds the page's element-hiding style, or null when there is none. */
    fun pageScript(uri: Uri): String? {
        val css = loadCss(uri)
        if (css.isNullOrEmpty()) return null
        // JSONObject.quote turns the CSS into a quoted JavaScript string with its quotes and line
        // breaks escaped. The style goes into head, or into the root element when head is absent.
        return "(function(){var s=document.createElement('style');s.textContent=" + JSONObject.quote(css) +
            ";(document.head||document.documentElement).appendChild(s);})();"
    }

    /** The engine's name for the kind of request: what the page asked for, guessed from headers and path. */
    private fun resourceType(request: WebResourceRequest): String {
        if (request.isForMainFrame) return "document"
        val headers = request.requestHeaders ?: emptyMap()
        // Header maps are case sensitive, so both spellings of Accept are tried.
        val accept = (headers["Accept"] ?: headers["accept"] ?: "").lowercase(Locale.ROOT)
        // Script-issued requests that do not ask for HTML are classed as xmlhttprequest before any
        // path check.
        if (headers.containsKey("X-Requested-With") && !accept.contains("text/html")) return "xmlhttprequest"
        val path = request.url?.path?.lowercase(Locale.ROOT) ?: ""
        // The extension is the text after the last dot of the last path segment, or empty when
        // there is none: /a/b.min.JS gives js, so the type is script.
        val extension = path.substringAfterLast('/').substringAfterLast('.', "")
        // The Accept header wins over the extension, and the first matching case wins: a frame
        // asking for text/html is a subdocument whatever its path.
        return when {
            accept.startsWith("text/html") -> "subdocument"
            accept.startsWith("text/css") || extension == "css" -> "stylesheet"
            accept.startsWith("image/") || extension in IMAGE_EXTENSIONS -> "image"
            extension == "js" || extension == "mjs" -> "script"
            extension in FONT_EXTENSIONS -> "font"
            extension in MEDIA_EXTENSIONS -> "media"
            else -> "other"
        }
    }

    private val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "bmp", "avif")
    private val FONT_EXTENSIONS = setOf("woff", "woff2", "ttf", "otf", "eot")
    private val MEDIA_EXTENSIONS = setOf("mp4", "webm", "mp3", "m4a", "ogg", "m3u8", "mpd", "ts")
}
