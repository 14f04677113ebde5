package com.jp.adblock

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.jp.adblock.obfuscated.AppStorage
import com.jp.adblock.obfuscated.CosmeticFilterMode
import com.jp.adblock.obfuscated.FilterInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.coroutines.Continuation

/**
 * The ad blocker's engine. It loads the rule files of the enabled filter lists (written by
 * AdFiltersUpdater), answers whether a request is blocked, and builds the element-hiding CSS for
 * a page. Loads run in the background; a newer load replaces the rules of an older one.
 */
object AdBlockController {
    private const val TAG = "AdBlockController"

    /** The latch of the load in progress, released when that load ends whatever its outcome. */
    @JvmField
    val waitForLoading = AtomicReference<CountDownLatch?>(null)

    private val requestIds = AtomicInteger()

    @Volatile
    private var filters: FilterSet? = null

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

    /** True once a load has finished and its rules are in use. */
    fun isLoaded(): Boolean = filters != null

    /** Starts loading the given lists in the background, replacing any load in progress. */
    @JvmStatic
    fun initAndLoad(context: Context, lists: List<*>) {
        val requestId = requestIds.incrementAndGet()
        val latch = CountDownLatch(1)
        waitForLoading.set(latch)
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
        if (memoryClass <= 0) return lists
        val budget = memoryClass.toLong() * 1024 * 1024 / 4
        val dir = AppStorage.filterDir(context)
        var total = 0L
        val kept = ArrayList<Any?>(lists.size)
        for (item in lists) {
            val info = item as? FilterInfo
            if (info != null) {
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
     * Reads the enabled lists' rule files and puts their rules in use, unless a newer load
     * started. Runs on the calling thread, which must be a background one, and never suspends, so
     * it returns Unit to the loading coroutine that passes itself as continuation.
     */
    fun load(context: Context, lists: List<*>, requestId: Int, continuation: Continuation<*>?): Any {
        val dir = AppStorage.filterDir(context)
        val set = FilterSet()
        for (item in lists) {
            val info = item as? FilterInfo ?: continue
            if (!info.enabled) continue
            val file = AppStorage.listFile(dir, info)
            if (file.isFile) set.addFile(file)
        }
        if (requestId == requestIds.get()) {
            filters = set
            Log.i(TAG, "Loaded ${set.networkRuleCount} network and ${set.hidingRuleCount} element-hiding rules")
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
     * Returns an empty response when the request matches a blocking rule and no exception, or
     * null to let it load. documentUrl is the page's URL, "" when unknown.
     */
    fun blockResponse(context: Context, request: WebResourceRequest, documentUrl: String): WebResourceResponse? {
        val set = filters ?: return null
        val url = request.url?.toString() ?: return null
        val type = resourceType(request)
        set.match(url, documentUrl, type) ?: return null
        return WebResourceResponse(if (type == TYPE_IMAGE) "image/gif" else "text/plain", "utf-8",
            ByteArrayInputStream(ByteArray(0)))
    }

    /** Element-hiding CSS for the page, or null when nothing is hidden there. */
    fun loadCss(uri: Uri): String? {
        val set = filters ?: return null
        val host = uri.host?.lowercase(Locale.ROOT) ?: return null
        return set.pageCss(uri.toString(), host, cosmeticFilterMode == CosmeticFilterMode.ALL)
    }

    /** CSS for the generic hiding rules keyed by the class names and ids the page uses. */
    fun genericCss(uri: Uri, classNames: Array<String>, ids: Array<String>): String? {
        val set = filters ?: return null
        val host = uri.host?.lowercase(Locale.ROOT) ?: return null
        return set.genericCss(uri.toString(), host, classNames, ids)
    }

    /** A script that adds the page's element-hiding style, or null when there is none. */
    fun pageScript(uri: Uri): String? {
        val css = loadCss(uri)
        if (css.isNullOrEmpty()) return null
        return "(function(){var s=document.createElement('style');s.textContent=" + JSONObject.quote(css) +
            ";(document.head||document.documentElement).appendChild(s);})();"
    }

    private fun resourceType(request: WebResourceRequest): Int {
        if (request.isForMainFrame) return TYPE_DOCUMENT
        val headers = request.requestHeaders ?: emptyMap()
        val accept = (headers["Accept"] ?: headers["accept"] ?: "").lowercase(Locale.ROOT)
        if (headers.containsKey("X-Requested-With") && !accept.contains("text/html")) return TYPE_XHR
        val path = request.url?.path?.lowercase(Locale.ROOT) ?: ""
        val extension = path.substringAfterLast('/').substringAfterLast('.', "")
        return when {
            accept.startsWith("text/html") -> TYPE_SUBDOCUMENT
            accept.startsWith("text/css") || extension == "css" -> TYPE_STYLESHEET
            accept.startsWith("image/") || extension in IMAGE_EXTENSIONS -> TYPE_IMAGE
            extension == "js" || extension == "mjs" -> TYPE_SCRIPT
            extension in FONT_EXTENSIONS -> TYPE_FONT
            extension in MEDIA_EXTENSIONS -> TYPE_MEDIA
            else -> TYPE_OTHER
        }
    }

    private val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "bmp", "avif")
    private val FONT_EXTENSIONS = setOf("woff", "woff2", "ttf", "otf", "eot")
    private val MEDIA_EXTENSIONS = setOf("mp4", "webm", "mp3", "m4a", "ogg", "m3u8", "mpd", "ts")

    internal const val TYPE_SCRIPT = 1
    internal const val TYPE_IMAGE = 2
    internal const val TYPE_STYLESHEET = 4
    internal const val TYPE_XHR = 8
    internal const val TYPE_SUBDOCUMENT = 16
    internal const val TYPE_DOCUMENT = 32
    internal const val TYPE_MEDIA = 64
    internal const val TYPE_FONT = 128
    internal const val TYPE_OTHER = 256
    internal const val TYPE_POPUP = 512
    // Every type a rule without type options applies to: all but the page itself and popups
    internal const val TYPES_DEFAULT = 511 and TYPE_DOCUMENT.inv()

    /** One network rule of a filter list, matched through a regular expression built on first use. */
    private class NetworkRule(
        val text: String,
        val pattern: String,
        val isRegex: Boolean,
        val exception: Boolean,
        val important: Boolean,
        val matchCase: Boolean,
        val thirdParty: Boolean?,
        val types: Int,
        val includeDomains: List<String>,
        val excludeDomains: List<String>,
        val elemHide: Boolean,
        val genericHide: Boolean,
    ) {
        private var compiled: Pattern? = null
        private var invalid = false

        fun matches(url: String, docHost: String?, type: Int, isThirdParty: Boolean): Boolean {
            // Element-hiding exceptions have no type; they are matched against the page alone.
            if (types and type == 0 && !(type == TYPE_DOCUMENT && (elemHide || genericHide))) return false
            if (thirdParty != null && thirdParty != isThirdParty) return false
            if (includeDomains.isNotEmpty() && (docHost == null || includeDomains.none { domainMatches(docHost, it) })) return false
            if (docHost != null && excludeDomains.any { domainMatches(docHost, it) }) return false
            val regex = regex() ?: return false
            return regex.matcher(url).find()
        }

        private fun regex(): Pattern? {
            compiled?.let { return it }
            if (invalid) return null
            val source = if (isRegex) pattern else toRegex(pattern)
            return try {
                Pattern.compile(source, if (matchCase) 0 else Pattern.CASE_INSENSITIVE).also { compiled = it }
            } catch (e: PatternSyntaxException) {
                invalid = true
                null
            }
        }
    }

    /** One element-hiding rule: a selector, and the sites it is for or not for. */
    private class HidingRule(val selector: String, val includeDomains: List<String>, val excludeDomains: List<String>) {
        fun appliesTo(host: String): Boolean {
            if (includeDomains.isNotEmpty() && includeDomains.none { domainMatches(host, it) }) return false
            return excludeDomains.none { domainMatches(host, it) }
        }
    }

    /** The rules of all loaded lists, indexed for lookup by URL token, site, class name and id. */
    private class FilterSet {
        private val blockingByToken = HashMap<String, MutableList<NetworkRule>>()
        private val blockingOther = ArrayList<NetworkRule>()
        private val exceptionsByToken = HashMap<String, MutableList<NetworkRule>>()
        private val exceptionsOther = ArrayList<NetworkRule>()
        private val pageExceptions = ArrayList<NetworkRule>()
        private val siteHiding = HashMap<String, MutableList<HidingRule>>()
        private val genericByClass = HashMap<String, MutableList<HidingRule>>()
        private val genericById = HashMap<String, MutableList<HidingRule>>()
        private val genericOther = ArrayList<HidingRule>()
        private val hidingExceptions = HashMap<String, MutableSet<String>>()
        private val genericHidingExceptions = HashSet<String>()
        var networkRuleCount = 0
        var hidingRuleCount = 0

        fun addFile(file: File) {
            file.bufferedReader().useLines { lines -> lines.forEach { addRule(it.trim()) } }
        }

        fun addRule(line: String) {
            if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")) return
            val exceptionAt = line.indexOf("#@#")
            val hidingAt = line.indexOf("##")
            when {
                exceptionAt >= 0 -> addHidingException(line.substring(0, exceptionAt), line.substring(exceptionAt + 3))
                hidingAt >= 0 -> addHiding(line.substring(0, hidingAt), line.substring(hidingAt + 2))
                // Extended syntaxes (scriptlets, procedural and HTML filters) are not supported
                line.contains("#?#") || line.contains("#$#") || line.contains("#%#") || line.contains("#@") -> return
                else -> addNetwork(line)
            }
        }

        private fun addNetwork(line: String) {
            val rule = parseNetworkRule(line) ?: return
            networkRuleCount++
            if (rule.exception && rule.types and (TYPE_DOCUMENT) != 0 || rule.elemHide || rule.genericHide) {
                pageExceptions.add(rule)
                if (rule.types and TYPES_DEFAULT == 0) return
            }
            val token = if (rule.isRegex) null else bestToken(rule.pattern)
            if (rule.exception) {
                if (token == null) exceptionsOther.add(rule) else exceptionsByToken.getOrPut(token) { ArrayList(1) }.add(rule)
            } else {
                if (token == null) blockingOther.add(rule) else blockingByToken.getOrPut(token) { ArrayList(1) }.add(rule)
            }
        }

        private fun addHiding(domains: String, selector: String) {
            if (selector.isEmpty() || selector.startsWith("+js(") || selector.startsWith("^") || isProcedural(selector)) return
            // A brace would end the generated rule and let a list inject its own styles.
            if (selector.contains('{') || selector.contains('}')) return
            val (include, exclude) = splitDomains(domains, ',')
            val rule = HidingRule(selector, include, exclude)
            hidingRuleCount++
            if (include.isNotEmpty()) {
                for (domain in include) siteHiding.getOrPut(domain) { ArrayList(1) }.add(rule)
                return
            }
            val key = simpleKey(selector)
            when {
                key == null -> genericOther.add(rule)
                key[0] == '.' -> genericByClass.getOrPut(key.substring(1)) { ArrayList(1) }.add(rule)
                else -> genericById.getOrPut(key.substring(1)) { ArrayList(1) }.add(rule)
            }
        }

        private fun addHidingException(domains: String, selector: String) {
            val (include, _) = splitDomains(domains, ',')
            if (include.isEmpty()) {
                genericHidingExceptions.add(selector)
            } else {
                for (domain in include) hidingExceptions.getOrPut(domain) { HashSet() }.add(selector)
            }
        }

        /** The first blocking rule the request matches, unless an exception allows it. */
        fun match(url: String, documentUrl: String, type: Int): NetworkRule? {
            val lowerUrl = url.lowercase(Locale.ROOT)
            val requestHost = hostOf(lowerUrl) ?: return null
            val docHost = hostOf(documentUrl.lowercase(Locale.ROOT))
            val thirdParty = docHost != null && baseDomain(docHost) != baseDomain(requestHost)
            // A "$document" exception for the page lets everything on it load.
            if (documentUrl.isNotEmpty() && docHost != null &&
                pageExceptions.any { it.types and TYPE_DOCUMENT != 0 && it.matches(documentUrl, docHost, TYPE_DOCUMENT, false) }
            ) return null
            val tokens = tokensOf(lowerUrl)
            val blocking = find(blockingByToken, blockingOther, tokens, url, docHost, type, thirdParty) ?: return null
            if (blocking.important) return blocking
            if (find(exceptionsByToken, exceptionsOther, tokens, url, docHost, type, thirdParty) != null) return null
            return blocking
        }

        private fun find(
            index: Map<String, List<NetworkRule>>, other: List<NetworkRule>, tokens: List<String>,
            url: String, docHost: String?, type: Int, thirdParty: Boolean,
        ): NetworkRule? {
            for (token in tokens) {
                index[token]?.forEach { if (it.matches(url, docHost, type, thirdParty)) return it }
            }
            for (rule in other) if (rule.matches(url, docHost, type, thirdParty)) return rule
            return null
        }

        private fun pageHidingOff(pageUrl: String, host: String, generic: Boolean): Boolean =
            pageExceptions.any { (it.elemHide || generic && it.genericHide) && it.matches(pageUrl, host, TYPE_DOCUMENT, false) }

        fun pageCss(pageUrl: String, host: String, includeGeneric: Boolean): String? {
            if (pageHidingOff(pageUrl, host, false)) return null
            val selectors = LinkedHashSet<String>()
            for (domain in parentDomains(host)) {
                siteHiding[domain]?.forEach { if (it.appliesTo(host)) selectors.add(it.selector) }
            }
            if (includeGeneric && !pageHidingOff(pageUrl, host, true)) {
                for (rule in genericOther) if (rule.appliesTo(host)) selectors.add(rule.selector)
                for (rules in genericByClass.values) for (rule in rules) if (rule.appliesTo(host)) selectors.add(rule.selector)
                for (rules in genericById.values) for (rule in rules) if (rule.appliesTo(host)) selectors.add(rule.selector)
            }
            return toCss(selectors, host)
        }

        fun genericCss(pageUrl: String, host: String, classNames: Array<String>, ids: Array<String>): String? {
            if (pageHidingOff(pageUrl, host, true)) return null
            val selectors = LinkedHashSet<String>()
            for (name in classNames) genericByClass[name]?.forEach { if (it.appliesTo(host)) selectors.add(it.selector) }
            for (id in ids) genericById[id]?.forEach { if (it.appliesTo(host)) selectors.add(it.selector) }
            return toCss(selectors, host)
        }

        private fun toCss(selectors: MutableSet<String>, host: String): String? {
            selectors.removeAll(genericHidingExceptions)
            for (domain in parentDomains(host)) hidingExceptions[domain]?.let { selectors.removeAll(it) }
            if (selectors.isEmpty()) return null
            // One bad selector voids its whole group, so groups stay small.
            return selectors.chunked(50).joinToString("\n") { it.joinToString(",") + "{display:none!important}" }
        }
    }

    private fun parseNetworkRule(line: String): NetworkRule? {
        var text = line
        val exception = text.startsWith("@@")
        if (exception) text = text.substring(2)
        var options: String? = null
        val dollar = text.lastIndexOf('$')
        if (dollar >= 0 && dollar < text.length - 1 && OPTIONS.matcher(text.substring(dollar + 1)).matches()) {
            options = text.substring(dollar + 1)
            text = text.substring(0, dollar)
        }
        var thirdParty: Boolean? = null
        var types = 0
        var excludedTypes = 0
        var important = false
        var matchCase = false
        var elemHide = false
        var genericHide = false
        var include: List<String> = emptyList()
        var exclude: List<String> = emptyList()
        if (options != null) {
            for (raw in options.split(',')) {
                val option = raw.trim().lowercase(Locale.ROOT)
                val negated = option.startsWith("~")
                val name = option.removePrefix("~")
                when {
                    name == "third-party" || name == "3p" -> thirdParty = !negated
                    name == "first-party" || name == "1p" -> thirdParty = negated
                    name.startsWith("domain=") || name.startsWith("from=") -> {
                        val pair = splitDomains(raw.trim().substringAfter('='), '|')
                        include = pair.first
                        exclude = pair.second
                    }
                    name == "important" -> important = true
                    name == "match-case" -> matchCase = true
                    name == "elemhide" || name == "ehide" -> elemHide = true
                    name == "generichide" || name == "ghide" -> genericHide = true
                    name == "all" -> types = types or TYPES_DEFAULT or TYPE_DOCUMENT
                    typeBit(name) != 0 -> if (negated) excludedTypes = excludedTypes or typeBit(name) else types = types or typeBit(name)
                    // Rules that rewrite rather than block (redirect, csp, removeparam...) are left out.
                    else -> return null
                }
            }
        }
        if ((elemHide || genericHide) && !exception) return null
        if (types == 0) types = if (elemHide || genericHide) 0 else TYPES_DEFAULT
        types = types and excludedTypes.inv() and TYPE_POPUP.inv()
        if (types == 0 && !elemHide && !genericHide) return null
        val isRegex = text.length > 2 && text.startsWith("/") && text.endsWith("/")
        val pattern = if (isRegex) text.substring(1, text.length - 1) else text
        if (!isRegex && (pattern.isEmpty() || pattern == "*") && include.isEmpty() && thirdParty == null) {
            // A rule matching every URL everywhere would block the whole web.
            if (!exception) return null
        }
        return NetworkRule(line, pattern, isRegex, exception, important, matchCase, thirdParty, types,
            include, exclude, elemHide, genericHide)
    }

    private val OPTIONS: Pattern = Pattern.compile("[~\\w\\-]+(=[^,]*)?(,[~\\w\\-]+(=[^,]*)?)*")

    private fun typeBit(name: String): Int = when (name) {
        "script" -> TYPE_SCRIPT
        "image" -> TYPE_IMAGE
        "stylesheet", "css" -> TYPE_STYLESHEET
        "xmlhttprequest", "xhr", "websocket", "ping", "beacon" -> TYPE_XHR
        "subdocument", "frame" -> TYPE_SUBDOCUMENT
        "document", "doc" -> TYPE_DOCUMENT
        "media" -> TYPE_MEDIA
        "font" -> TYPE_FONT
        "other", "object", "object-subrequest" -> TYPE_OTHER
        "popup" -> TYPE_POPUP
        else -> 0
    }

    /** Turns an Adblock Plus pattern into a regular expression. */
    private fun toRegex(pattern: String): String {
        val out = StringBuilder()
        var start = 0
        var end = pattern.length
        if (pattern.startsWith("||")) {
            out.append("^[a-z][a-z0-9+.\\-]*://([^/?#]*\\.)?")
            start = 2
        } else if (pattern.startsWith("|")) {
            out.append('^')
            start = 1
        }
        val anchoredEnd = end > start && pattern[end - 1] == '|'
        if (anchoredEnd) end--
        for (i in start until end) {
            when (val c = pattern[i]) {
                '*' -> out.append(".*")
                '^' -> out.append("(?:[^\\w.%\\-]|$)")
                else -> if (Character.isLetterOrDigit(c)) out.append(c) else out.append('\\').append(c)
            }
        }
        if (anchoredEnd) out.append('$')
        return out.toString()
    }

    /**
     * The longest run of letters and digits in the pattern that a matching URL must contain as a
     * whole token, or null when there is none.
     */
    private fun bestToken(pattern: String): String? {
        val lower = pattern.lowercase(Locale.ROOT)
        var best: String? = null
        var i = 0
        while (i < lower.length) {
            if (!isTokenChar(lower[i])) {
                i++
                continue
            }
            val begin = i
            while (i < lower.length && isTokenChar(lower[i])) i++
            // A run cut by a wildcard, or at an unanchored edge, may be part of a longer token.
            val fixedStart = if (begin == 0) false else lower[begin - 1] != '*' &&
                (lower[begin - 1] != '|' || begin == 1 || begin == 2 && lower.startsWith("||"))
            val fixedEnd = if (i == lower.length) false else lower[i] != '*' && (lower[i] != '|' || i == lower.length - 1)
            if (fixedStart && fixedEnd && i - begin >= 2) {
                val token = lower.substring(begin, i)
                if (best == null || token.length > best.length) best = token
            }
        }
        return best
    }

    private fun isTokenChar(c: Char): Boolean = c in 'a'..'z' || c in '0'..'9' || c == '%'

    private fun tokensOf(url: String): List<String> {
        val tokens = ArrayList<String>()
        var i = 0
        while (i < url.length) {
            if (!isTokenChar(url[i])) {
                i++
                continue
            }
            val begin = i
            while (i < url.length && isTokenChar(url[i])) i++
            if (i - begin >= 2) tokens.add(url.substring(begin, i))
        }
        return tokens
    }

    private fun hostOf(url: String): String? {
        val scheme = url.indexOf("://")
        if (scheme < 0) return null
        var rest = url.substring(scheme + 3)
        rest = rest.substringBefore('/').substringBefore('?').substringBefore('#')
        rest = rest.substringAfterLast('@')
        rest = if (rest.startsWith("[")) rest.substringBefore(']') + "]" else rest.substringBefore(':')
        return rest.ifEmpty { null }
    }

    /** The site a host belongs to: its last two labels, or three under a short second-level label. */
    private fun baseDomain(host: String): String {
        val labels = host.split('.')
        if (labels.size <= 2) return host
        val second = labels[labels.size - 2]
        val keep = if (second.length <= 3 && labels.last().length == 2) 3 else 2
        return labels.takeLast(keep).joinToString(".")
    }

    private fun parentDomains(host: String): List<String> {
        val domains = ArrayList<String>()
        var current = host
        while (true) {
            domains.add(current)
            val dot = current.indexOf('.')
            if (dot < 0) break
            current = current.substring(dot + 1)
        }
        return domains
    }

    private fun domainMatches(host: String, domain: String): Boolean =
        host == domain || host.endsWith(".$domain") ||
            // "example.*" stands for the site under any top-level domain
            domain.endsWith(".*") && (host.startsWith(domain.dropLast(1)) || host.contains("." + domain.dropLast(1)))

    private fun splitDomains(text: String, separator: Char): Pair<List<String>, List<String>> {
        val include = ArrayList<String>()
        val exclude = ArrayList<String>()
        for (raw in text.split(separator)) {
            val domain = raw.trim().lowercase(Locale.ROOT)
            if (domain.isEmpty()) continue
            if (domain.startsWith("~")) exclude.add(domain.substring(1)) else include.add(domain)
        }
        return include to exclude
    }

    /** ".name" or "#name" when the selector starts with one simple class or id, else null. */
    private fun simpleKey(selector: String): String? {
        if (selector.length < 2 || selector[0] != '.' && selector[0] != '#') return null
        var end = 1
        while (end < selector.length && (selector[end].isLetterOrDigit() || selector[end] == '-' || selector[end] == '_')) end++
        if (end == 1) return null
        return selector.substring(0, end)
    }

    private fun isProcedural(selector: String): Boolean =
        PROCEDURAL.any { selector.contains(it) }

    private val PROCEDURAL = listOf(
        ":-abp-", ":has-text(", ":contains(", ":matches-css", ":xpath(", ":upward(", ":remove(", ":style(",
        ":min-text-length(", ":watch-attr(", ":matches-path(", ":matches-attr(", ":others(", ":if(", ":if-not(",
    )
}
