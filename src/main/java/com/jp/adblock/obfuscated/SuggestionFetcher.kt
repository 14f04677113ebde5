package com.jp.adblock.obfuscated

import com.jp.commons.preference.MyPrefMgr
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

/**
 * Produces suggestion results for a query and posts each one to resultSink; later posts for the
 * same query replace the earlier ones shown.
 */
class SuggestionFetcher(
    @JvmField val scope: CoroutineScope,
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val providerConfig: StorageHolder,
    @JvmField @Volatile var enabledSources: SuggestionsConfig,
    @JvmField val resultSink: ContinuationContext<SuggestionsResult>
) {
    @JvmField
    var job: Job? = null

    @JvmField
    var cachedSuggestions: List<String> = emptyList()

    /**
     * Builds the result on [dispatcher] and posts it to [resultSink].
     */
    suspend fun requestSuggestions(
        callerScope: CoroutineScope,
        request: ResourceRequest2,
        config: SuggestionsConfig
    ) {
        val result: SuggestionsResult = withContext(dispatcher, ab(this, request, config, null, 13.toByte()))
        // A caller that was cancelled during the build posts nothing, so a stale result cannot
        // overwrite a newer one.
        callerScope.coroutineContext.ensureActive()
        resultSink.post(result)
    }

    /**
     * Loads the entries of the selected list and posts them via [resultSink].
     * For web suggestions, cached or prefix-matched suggestions are posted first,
     * then the provider is queried.
     */
    suspend fun loadSuggestions(
        callerScope: CoroutineScope,
        request: ResourceRequest2,
        matcher: ProcessingState,
        source: ListResourceSource,
        config: SuggestionsConfig
    ) {
        val text = request.query.trim().toString()
        // Never below 1, so a zero or negative limit still shows one entry; hasMore is true only
        // when more than limit items were found.
        val limit = source.limit.coerceAtLeast(1)
        val kind = source.kind
        val kindEnabled = config.sources.contains(kind)
        val (counts, items) = withContext(
            dispatcher,
            xo2(kindEnabled, kind, matcher, request, this, limit, config, null)
        )
        callerScope.coroutineContext.ensureActive()
        if (kind != MenuKind.WEB) {
            resultSink.post(
                SuggestionsResult(
                    originalText = text,
                    suggestions = listOf(
                        SuggestionGroup(
                            kind,
                            items.take(limit)
                        )
                    ),
                    counts = counts,
                    activeTab = kind,
                    hasMore = items.size > limit
                )
            )
            return
        }
        // These early exits still post the counts, so tab badges update even when no web
        // suggestions are shown.
        if (!kindEnabled || matcher.terms.isEmpty()) {
            resultSink.post(buildResult(text, kind, request, counts, emptyList()))
            return
        }
        if (!config.sources.contains(MenuKind.WEB)) {
            resultSink.post(buildResult(text, kind, request, counts, emptyList()))
            return
        }
        if (SearchProviderRegistry.parse(
                MyPrefMgr.suggestionsProviderFor((providerConfig.secondary as SuggestionsController).updating),
                providerConfig.primary as SearchProvider
            ) == null
        ) {
            resultSink.post(buildResult(text, kind, request, counts, emptyList()))
            return
        }
        val provider = SearchProviderRegistry.parse(
            MyPrefMgr.suggestionsProviderFor((providerConfig.secondary as SuggestionsController).updating),
            providerConfig.primary as SearchProvider
        )
        val cached = if (provider != null) {
            (providerConfig.secondary as SuggestionsController).suggestionCache.get(provider, text, Locale.getDefault().language)
        } else {
            null
        }
        if (cached != null) {
            // A cache hit becomes the base for prefix matching on the next keystroke.
            cachedSuggestions = cached
            resultSink.post(buildResult(text, kind, request, counts, cached))
            return
        }
        // Case-insensitive prefix match, e.g. "Kotlin" from a previous list still matches the text
        // "kotl".
        val instant = cachedSuggestions.filter { it.startsWith(text, ignoreCase = true) }
        if (instant.isNotEmpty()) {
            resultSink.post(buildResult(text, kind, request, counts, instant))
        }
        // Wait briefly before querying the provider.
        delay(120)
        val remote = try {
            providerConfig.suggestions(text) as List<String>
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        callerScope.coroutineContext.ensureActive()
        cachedSuggestions = remote
        resultSink.post(buildResult(text, kind, request, counts, remote))
    }

    /**
     * Posts local matches combined with cached web suggestions, then refreshes
     * the web suggestions from the provider when none were cached.
     */
    suspend fun fetchRemoteSuggestions(
        callerScope: CoroutineScope,
        request: ResourceRequest2,
        matcher: ProcessingState,
        config: SuggestionsConfig
    ) {
        val text = request.query.trim().toString()
        val webEnabled = if (config.sources.contains(MenuKind.WEB)) {
            SearchProviderRegistry.parse(
                MyPrefMgr.suggestionsProviderFor((providerConfig.secondary as SuggestionsController).updating),
                providerConfig.primary as SearchProvider
            ) != null
        } else {
            false
        }
        val local = withContext(dispatcher, sl1(config, this, request, matcher, text, null))
        callerScope.coroutineContext.ensureActive()
        val cached: List<String>? = if (webEnabled) {
            val provider = SearchProviderRegistry.parse(
                MyPrefMgr.suggestionsProviderFor((providerConfig.secondary as SuggestionsController).updating),
                providerConfig.primary as SearchProvider
            )
            if (provider != null) {
                (providerConfig.secondary as SuggestionsController).suggestionCache.get(provider, text, Locale.getDefault().language)
            } else {
                null
            }
        } else {
            null
        }
        val web = cached ?: if (webEnabled) {
            cachedSuggestions.filter { it.startsWith(text, ignoreCase = true) }
        } else {
            emptyList()
        }
        val result = AppUtils.buildGroupedResult(text, request.options, LocalSuggestions.withWeb(local, web), config)
        // The provider is queried only when web suggestions are enabled and the cache had nothing
        // for this text.
        val awaitRemote = webEnabled && cached == null
        // With nothing to show yet, the first result is held back briefly.
        val allEmpty = awaitRemote && result.suggestions.all { it.items.isEmpty() }
        if (!allEmpty) {
            resultSink.post(result)
        }
        if (!awaitRemote) {
            // With no provider query, the stored list becomes the cache hit, or empty when web is
            // off.
            cachedSuggestions = cached ?: emptyList()
            return
        }
        // Wait briefly before querying the provider.
        delay(120)
        var postEmpty = allEmpty
        val remote: List<String>
        if (allEmpty) {
            val deferred = callerScope.async { providerConfig.suggestions(text) as List<String> }
            // If the provider takes over 500 ms, the held-back empty result is posted so the list
            // does not stay stale, and the fetch keeps running. The fetch runs in callerScope, so
            // the timeout does not cancel it.
            remote = withTimeoutOrNull(500L) { deferred.await() } ?: run {
                resultSink.post(result)
                postEmpty = false
                deferred.await()
            }
        } else {
            remote = try {
                providerConfig.suggestions(text) as List<String>
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
        }
        callerScope.coroutineContext.ensureActive()
        cachedSuggestions = remote
        // Repeats nothing when both the shown and the new web lists are empty. The one exception
        // is an empty result that was held back and never posted.
        if (remote.isNotEmpty() || web.isNotEmpty() || postEmpty) {
            resultSink.post(
                AppUtils.buildGroupedResult(text, request.options, LocalSuggestions.withWeb(local, remote), config)
            )
        }
    }

    /**
     * Counts results for all enabled sources, clamped to 0..100.
     * The count of the selected source is taken from [selected] when it matches.
     */
    fun countResultsPerTab(
        request: ResourceRequest2,
        matcher: ProcessingState,
        config: SuggestionsConfig,
        selected: Pair<MenuKind, Int>?
    ): LinkedHashMap<MenuKind, Int> {
        val tabCounter = nh2(matcher, request, this)
        val tabs = MenuKind.TABS
        val tabsCount = resolveCount(config, selected, tabs, tabCounter)
        val bookmarksCount = resolveCount(config, selected, MenuKind.BOOKMARKS, zf(this, matcher))
        val downloadsCount = if (config.sources.contains(MenuKind.DOWNLOADS)) {
            // The count the caller already has for the selected source is reused instead of
            // filtering again.
            if (selected != null && selected.first == MenuKind.DOWNLOADS) selected.second
            else filterEntries(request.downloads, matcher).size
        } else {
            0
        }
        // Insertion order fixes the tab order: tabs, bookmarks, history, downloads.
        val counts = LinkedHashMap<MenuKind, Int>()
        if (config.sources.contains(tabs)) counts[tabs] = tabsCount
        if (config.sources.contains(MenuKind.BOOKMARKS)) counts[MenuKind.BOOKMARKS] = bookmarksCount
        if (config.sources.contains(MenuKind.HISTORY)) {
            counts[MenuKind.HISTORY] = resolveCount(config, selected, MenuKind.HISTORY, nh2(this, matcher, config))
        }
        if (config.sources.contains(MenuKind.DOWNLOADS)) counts[MenuKind.DOWNLOADS] = downloadsCount
        val clamped = LinkedHashMap<MenuKind, Int>(counts.size)
        for ((key, value) in counts) {
            // Counts are capped for display, e.g. 250 becomes 100 and a negative value becomes 0.
            clamped[key] = value.coerceIn(0, 100)
        }
        return clamped
    }

    companion object {

        @JvmField
        val comparator = SortComparator(
            SortComparator(IconComparatorHolder(28.toByte()), 12.toByte()),
            13.toByte()
        )

        /**
         * Keeps the downloads that match [matcher]; all of them when it has no terms.
         */
        @JvmStatic
        fun filterEntries(
            downloads: List<DownloadItem>,
            matcher: ProcessingState
        ): List<DownloadItem> {
            // With no terms the same list instance is returned, not a copy.
            if (matcher.terms.isEmpty()) return downloads
            val result = ArrayList<DownloadItem>()
            for (entry in downloads) {
                // A score of 0 means no match.
                if (matcher.score(entry.title, entry.url) != 0) result.add(entry)
            }
            return result
        }

        @JvmStatic
        fun createFlow(
            entries: ArrayList<String>,
            matcher: ProcessingState
        ): List<String> {
            val source = StringSource(entries, 1.toByte())
            val mapper = e00(matcher, 2.toByte())
            val mapped = source.map(mapper)
            val predicate = SitePrefsFunction(23.toByte())
            val filtered = mapped.filter(predicate)
            val selector = IconComparatorHolder(27.toByte())
            val transformed = ei0(filtered, selector, 2.toByte())
            val finalMapper = SitePrefsFunction(24.toByte())
            return transformed.map(finalMapper).toList()
        }

        /**
         * Builds a result holding the web suggestions for [originalText].
         */
        @JvmStatic
        fun buildResult(
            originalText: String,
            activeTab: MenuKind,
            request: ResourceRequest2,
            counts: Map<MenuKind, Int>,
            web: List<String>
        ): SuggestionsResult {
            // Int.MAX_VALUE means no limit, so nothing is cut and hasMore is always false.
            val combined = AppUtils.buildWebSuggestions(Int.MAX_VALUE, originalText, request.options, web)
            return SuggestionsResult(
                originalText,
                listOf(
                    SuggestionGroup(
                        activeTab,
                        combined.take(Int.MAX_VALUE)
                    )
                ),
                counts,
                activeTab,
                combined.size > Int.MAX_VALUE
            )
        }

        /**
         * Returns 0 for a disabled source, the count from [selected] when it is that
         * source, and otherwise the value of [count].
         */
        @JvmStatic
        fun resolveCount(
            config: SuggestionsConfig,
            selected: Pair<MenuKind, Int>?,
            kind: MenuKind,
            count: () -> Int
        ): Int =
            if (!config.sources.contains(kind)) 0
            else if (selected != null && selected.first == kind) selected.second
            else count()
    }
}
