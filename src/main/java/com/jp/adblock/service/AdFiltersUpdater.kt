package com.jp.adblock.service

import android.content.Context
import android.util.Log
import com.jp.adblock.obfuscated.AdFilterStore
import com.jp.adblock.obfuscated.AppStorage
import com.jp.adblock.obfuscated.BackgroundTaskCoroutine
import com.jp.adblock.obfuscated.ClientBuilder
import com.jp.adblock.obfuscated.DownloadCardCallback
import com.jp.adblock.obfuscated.FileIoException
import com.jp.adblock.obfuscated.FilterInfo
import com.jp.adblock.obfuscated.FilterListStatus
import com.jp.adblock.obfuscated.HeaderConfig
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import com.jp.adblock.obfuscated.LimitedInputStream
import com.jp.adblock.obfuscated.LogLevel2
import com.jp.adblock.obfuscated.ProxyLoginGuardHolder
import com.jp.adblock.obfuscated.RegionalFilterSources
import okhttp3.Interceptor
import com.jp.adblock.obfuscated.RuleParseResult
import com.jp.adblock.obfuscated.RuleReader
import com.jp.adblock.obfuscated.UpdateResult
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.StringReader
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

/**
 * Downloads the enabled filter lists and decodes them into per-list rule files in
 * app-private storage; also compiles the user's custom rules into their own list file.
 */
object AdFiltersUpdater {
    private const val TAG = "AdFiltersUpdater"
    private const val TEMP_SUFFIX = ".tmp"

    private const val LIST_TIMEOUT_SECONDS = 600L
    // User-added lists get a shorter time budget.
    private const val CUSTOM_LIST_TIMEOUT_SECONDS = 180L
    /**
     * 64 MiB = 67,108,864 bytes; 15 MiB for user lists = 15,728,640 bytes.
     */
    private const val MAX_LIST_BYTES = 64L * 1024 * 1024
    private const val MAX_CUSTOM_LIST_BYTES = 15L * 1024 * 1024
    // Cap for the regional-list registry download.
    private const val MAX_REGISTRY_BYTES = 5L * 1024 * 1024
    /**
     * 30 * 24 * 60 * 60 * 1000 = 2,592,000,000, which is past Int range, so the arithmetic starts
     * from a Long.
     */
    private const val STALE_AFTER_MS: Long = 30L * 24 * 60 * 60 * 1000

    private val UA = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36"
    private val defaultUaString: String = UA

    @JvmStatic
    var proxyAuthenticator: Authenticator = Authenticator.NONE

    @JvmStatic
    var proxyLoginGuard: Interceptor? = null

    private val okHttpClient: OkHttpClient = ClientBuilder().apply {
        // Looks the authenticator up on every challenge, so a later replacement takes effect.
        authenticator { route, response -> AdFiltersUpdater.proxyAuthenticator.authenticate(route, response) }
        networkInterceptors.add(ProxyLoginGuardHolder(4.toByte()))
        // Redirects are followed, including between http and https.
        followRedirects = true
        followSslRedirects = true
        interceptors.add(HeaderConfig().apply { level = LogLevel2.HEADERS })
    }.build()

    // Serializes every operation that rewrites the per-list rule files.
    private val updateLock: Mutex = Mutex()

    private val ADGUARD_IOS_LIST = Regex("https://filters\\.adtidy\\.org/ios/filters/(\\d+)\\.txt")
    private val FILTER_FILE_REGEX = Regex("r_(\\d+)")

    // Decodes downloaded list text into the per-list file and extracts metadata.
    @Throws(IOException::class)
    private fun decode(
        context: Context,
        reader: BufferedReader,
        charset: Charset,
        i1: FilterInfo,
        confirmedByCallerf: Boolean = false,
    ): Boolean {
        // Callers that already know the body is a filter list skip the sniffing below, and the
        // flag is passed on to the rule reader. User lists always take this path.
        if (!confirmedByCallerf) {
            // The mark lets a "!" first line be handed back by reset; it holds only while the BOM
            // and first line stay within 1024 characters.
            reader.mark(1024)
            if (charset == Charsets.UTF_8 || charset == Charsets.UTF_16BE || charset == Charsets.UTF_16LE || charset == Charsets.UTF_16) {
                // Skip a leading byte-order mark.
                if (reader.read() != 0xFEFF)
                    reader.reset()
                else
                    reader.mark(1024)
            }

            // Filter lists are plain text, so the first line identifies them cheaply. A "!" comment
            // line is handed back to the rule reader; an "[Adblock Plus" header line is skipped.
            val firstLine = reader.readLine()
            val isList = if (firstLine != null && firstLine.isNotEmpty()) {
                if (firstLine[0] == '!') {
                    reader.reset()
                    true
                } else {
                    // An "[Adblock Plus" header line is consumed, not reset, so the rule reader
                    // starts on the line after it.
                    firstLine.startsWith("[Adblock Plus")
                }
            } else {
                false
            }
            if (!isList) return false
        }

        val list = AppStorage.filterDir(context)
        val listFile = AppStorage.listFile(list, i1)
        val e = i1.url
        // Decode to a sibling tmp file and promote it only when it carries rules, so a failure
        // partway does not replace the working list.
        val tmpFile = File(list, listFile.name + TEMP_SUFFIX)
        var out: RuleParseResult? = null
        try {
            BufferedWriter(OutputStreamWriter(FileOutputStream(tmpFile), Charsets.UTF_8), 8192).use {
                out = RuleReader.read(reader, e, confirmedByCallerf, it)
            }
        } catch (k: FileIoException) {
            // The finally block still runs, and with out null it deletes the tmp file.
            throw k // left to the caller, which reports TOO_BIG
        } catch (ex: IOException) {
            Log.e(TAG, "Failed to read the rules of $e", ex)
            out = null
        } finally {
            val written = out
            // The tmp file is discarded on failure, on zero rules, or when the rename fails. The
            // previous list file then stays in place.
            if (written == null || written.ruleCount == 0 || !tmpFile.renameTo(listFile)) tmpFile.delete()
        }
        // Metadata changes only when rules were stored; a missing expiry becomes -1.
        return out?.takeIf { it.ruleCount > 0 }?.let {
            i1.title = it.title
            i1.expires = it.expires?.toInt() ?: -1
            i1.homepage = it.homepage
            i1.license = it.license
            i1.version = it.version
            i1.lastUpdated = System.currentTimeMillis()
            true
        } ?: false
    }

    // Reflects the outcome of a list update on its card: cleared on success, FAILED or TOO_BIG
    // when nothing is cached, STALE when an old cached copy is kept and [shown] is set.
    fun setCustomStatus(context: Context, i1: FilterInfo, d: UpdateResult, shown: Boolean) {
        val list = AppStorage.filterDir(context)
        val listFile = AppStorage.listFile(list, i1)
        val status = when {
            d == UpdateResult.UPDATED -> null
            // With no cached file, TOO_BIG is reported only for a TOO_BIG result; every other
            // failure shows FAILED.
            !listFile.exists() -> if (d == UpdateResult.TOO_BIG) FilterListStatus.TOO_BIG else FilterListStatus.FAILED
            // A copy is STALE once its mtime is older than 30 days (2,592,000,000 ms). A 304
            // resets that clock.
            shown && System.currentTimeMillis() - listFile.lastModified() > STALE_AFTER_MS -> FilterListStatus.STALE
            else -> return // a cached copy is kept: leave the card as it is
        }
        AdFilterStore.updateStatus(context, DownloadCardCallback(status, i1.url, 1.toByte()))
    }

    // Tries the uBlock-format mirror of an AdGuard iOS list first and falls back to the
    // list's own URL when that does not update it.
    suspend fun updateHttp(g: Context, h: FilterInfo): UpdateResult {
        val z = ublockUrl(h.url)
        if (z != null) {
            val i1 = updateHttp(g, h, z)
            // Each attempt is a separate request, so a failed mirror costs one extra round trip
            // before the list's own URL is tried.
            if (i1 == UpdateResult.UPDATED) return i1
        }
        return updateHttp(g, h, h.url)
    }

    private suspend fun updateHttp(context: Context, i1: FilterInfo, url: String): UpdateResult {
        val request = try {
            Request.Builder()
                .header("User-Agent", UA)
                .url(url)
                .get()
                .build()
        } catch (ex: IllegalArgumentException) {
            // A URL the builder rejects fails the list without any network request.
            return UpdateResult.FAILED
        }
        val e = i1.url
        // Ids at or above 1_000_000_000 are treated as user lists. They get the shorter timeout,
        // the smaller cap and the response checks below, and they skip the header sniff in decode.
        val user = i1.id >= 1_000_000_000
        var result = UpdateResult.FAILED
        var tooBig = false
        val x = okHttpClient.newCall(request).apply {
            timeout().timeout(if (user) CUSTOM_LIST_TIMEOUT_SECONDS else LIST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }
        // User-added lists get a smaller size cap than the bundled ones.
        val limit = if (user) MAX_CUSTOM_LIST_BYTES else MAX_LIST_BYTES
        try {
            x.execute().use { resp ->
                val g = resp.code
                // On a 304 only the file mtime is touched. The result is FAILED if there is no
                // cached file or its mtime cannot be set.
                if (g == 304) {
                    // The cached copy is still current — just mark the card fresh.
                    i1.lastUpdated = System.currentTimeMillis()
                    val cachedFile = AppStorage.listFile(AppStorage.filterDir(context), i1)
                    result = if (cachedFile.exists() && cachedFile.setLastModified(i1.lastUpdated)) UpdateResult.UPDATED else UpdateResult.FAILED
                } else {
                  resp.body?.run {
                    // A user list must come from a successful, non-HTML response so an error or
                    // login page is never saved as rules.
                    if (user && (!resp.isSuccessful || contentType()?.subtype == "html")) {
                        Log.w(TAG, "Not a usable filter list: $e ($g, ${contentType()})")
                        // This leaves result FAILED; use still closes the response.
                        return@use
                    }
                    // A declared length past the cap is rejected before reading.
                    if (contentLength() > limit) throw FileIoException()
                    // The charset comes from Content-Type and falls back to UTF-8 when none is
                    // declared.
                    val charset = contentType()?.charset(null) ?: Charsets.UTF_8
                    // The body stream is capped as well, whatever length was declared.
                    val capped = LimitedInputStream(source().inputStream(), limit)
                    val reader = BufferedReader(InputStreamReader(capped, charset), 8192)
                    reader.use {
                        if (decode(context, it, charset, i1, user)) {
                            i1.lastUpdated = System.currentTimeMillis()
                            i1.lastModified = resp.header("Last-Modified")
                            result = UpdateResult.UPDATED
                        }
                    }
                }
                }
            }
        } catch (k: FileIoException) {
            Log.w(TAG, "Filter list too big: $e")
            tooBig = true
        } catch (ex: IOException) {
            Log.e(TAG, "Failed to download filter list from $e", ex)
        } catch (ex: OutOfMemoryError) {
            Log.e(TAG, "Out of memory decoding $e", ex)
            // An OOM on a bundled list stays FAILED.
            tooBig = user // an OOM on a user list is reported like an over-cap list
        } catch (ex: Exception) {
            Log.e(TAG, "Failed to update filter list $e", ex)
        }
        // TOO_BIG never overrides a successful update.
        if (result != UpdateResult.UPDATED && tooBig) result = UpdateResult.TOO_BIG
        return result
    }

    /**
     * Writes [ro]'s rules to a temp file and promotes it to [i1]'s list file only when rules
     * were written; returns null when no list was stored.
     */
    @Throws(FileIoException::class)
    private fun writeRuleText(file: File, i1: FilterInfo, ro: (Any?) -> Any?): RuleParseResult? {
        val listFile = AppStorage.listFile(file, i1)
        val tmpFile = File(file, listFile.name + TEMP_SUFFIX)
        var out: RuleParseResult? = null
        try {
            BufferedWriter(OutputStreamWriter(FileOutputStream(tmpFile), Charsets.UTF_8), 8192).use {
                out = ro(it) as RuleParseResult?
            }
        } catch (k: FileIoException) {
            throw k
        } catch (ex: IOException) {
            Log.e(TAG, "Failed to read the rules of ${i1.url}", ex)
            out = null
        } finally {
            val written = out
            if (written == null || written.ruleCount == 0 || !tmpFile.renameTo(listFile)) tmpFile.delete()
        }
        return out?.takeIf { it.ruleCount > 0 }
    }

    /**
     * Compiles the user's custom rules into the r_90 list file. The file is promoted only when
     * rules were kept, and removed when nothing was stored.
     */
    @Throws(FileIoException::class)
    suspend fun compileCustomRules(g: Context) {
        updateLock.lock()
        try {
            val set = HashSet<String>()
            // Trimmed lines; "!#" lines are always kept, other rules only once.
            val input = AdFilterStore.readCustomRules(g)
                .lineSequence()
                .map { it.trim() }
                .filter { it.startsWith("!#") || set.add(it) }
                .joinToString("\n")
            val file = AppStorage.filterDir(g)
            val listFile = File(file, "r_90")
            val tmpFile = File(file, listFile.name + TEMP_SUFFIX)
            var out: RuleParseResult? = null
            try {
                BufferedWriter(OutputStreamWriter(FileOutputStream(tmpFile), Charsets.UTF_8), 8192).use {
                    // There is no source URL, and the rules go in unsniffed.
                    out = RuleReader.read(BufferedReader(StringReader(input), 8192), null, true, it)
                }
            } catch (k: FileIoException) {
                throw k
            } catch (ex: IOException) {
                Log.e(TAG, "Failed to read the rules of ", ex)
                out = null
            } finally {
                val written = out
                if (written == null || written.ruleCount == 0 || !tmpFile.renameTo(listFile)) tmpFile.delete()
            }
            // When nothing was stored, this also removes an older r_90; otherwise earlier custom
            // rules would stay active.
            if (out?.takeIf { it.ruleCount > 0 } == null) File(file, "r_90").delete()
        } finally {
            updateLock.unlock(null)
        }
    }

    /**
     * Deletes leftover temp files and every per-list rule file that isn't part of the
     * current selection; returns null when the list directory can't be read.
     */
    suspend fun deleteUnselectedLists(g: Context, h: List<FilterInfo>): Unit? {
        updateLock.lock()
        try {
            val keep = h.map { it.id }.toSet()
            // listFiles returns null when the directory cannot be read.
            val files = AppStorage.filterDir(g).listFiles() ?: return null
            for (file in files) {
                // Leftover tmp files are removed whatever the selection holds.
                if (file.name.startsWith("r_") && file.name.endsWith(TEMP_SUFFIX)) {
                    file.delete()
                    continue
                }
                // matchEntire keeps only names of the form "r_<digits>". r_90 is deleted too
                // unless id 90 is in the selection.
                val k = FILTER_FILE_REGEX.matchEntire(file.name)
                // Digit runs too long for an Int give null, and such files are kept.
                val index = k?.groupValues?.get(1)?.toIntOrNull()
                if (index != null && index !in keep) file.delete()
            }
            return Unit
        } finally {
            updateLock.unlock(null)
        }
    }

    /** Refreshes the regional-list registry through [RegionalFilterSources]. */
    fun refreshRegionalSources(context: Context): Boolean {
        return try {
            RegionalFilterSources.refreshRegistry(context) { registryUrl ->
                try {
                    val request = Request.Builder()
                        .header("User-Agent", UA)
                        .url(registryUrl as String)
                        .get()
                        .build()
                    // A non-success status or an IOException yields null for the registry; other
                    // exceptions reach the outer catch and return false.
                    val response = okHttpClient.newCall(request).execute()
                    response.use { resp ->
                        if (resp.isSuccessful) resp.peekBody(MAX_REGISTRY_BYTES).string() else null
                    }
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to download regional filter registry", e)
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to refresh the regional filter registry", e)
            false
        }
    }

    // Maps an AdGuard iOS filter URL to its uBlock-format counterpart.
    internal fun ublockUrl(s: String): String? {
        // Only an exact match maps, so a URL with a query string or extra path gets no mirror.
        val match = ADGUARD_IOS_LIST.matchEntire(s) ?: return null
        return "https://filters.adtidy.org/extension/ublock/filters/" + match.groupValues[1] + ".txt"
    }

    // The selected lists that have no rule file yet. With [showRegional] off, user lists
    // whose status is TOO_BIG are left out.
    fun missingLists(context: Context, selected: List<FilterInfo>, showRegional: Boolean = true): List<FilterInfo> {
        val list = AppStorage.filterDir(context)
        // With showRegional on, nothing is excluded.
        val casualtyEntries = if (showRegional) emptySet() else {
            AdFilterStore.readStatusMap(context)
                .filterValues { it == FilterListStatus.TOO_BIG }
                .keys
        }
        return selected.filter {
            // Entries with an empty URL are never reported missing.
            it.url.isNotEmpty() &&
                !AppStorage.listFile(list, it).exists() &&
                (it.id < 1_000_000_000 ||
                    AdFilterStore.normalizeUrl(it.url) !in casualtyEntries)
        }
    }

    /** Updates the given lists under the update lock. */
    suspend fun updateAll(g: Context, h: List<FilterInfo>): Boolean {
        updateLock.lock()
        try {
            // The lock covers the whole batch, so compileCustomRules and deleteUnselectedLists
            // cannot rewrite rule files mid-update.
            return runBlocking { BackgroundTaskCoroutine(g, h).invoke(this) } as Boolean
        } finally {
            updateLock.unlock(null)
        }
    }
}
