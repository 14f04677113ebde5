/*
 * Fetches suggestions for a typed query from local sources (open tabs, bookmarks, history,
 * downloads, recent searches) and from a web suggestion provider, and posts one or more
 * SuggestionsResult values to resultSink as they become ready. loadSuggestions serves the list of
 * one selected source, while fetchRemoteSuggestions serves typing mode across config.typingOrder.
 * Both do their local reads on dispatcher and check that the caller's scope is still active before
 * posting. Web suggestions come from the provider's suggestionCache when it holds the text.
 * Otherwise, prefix matches from cachedSuggestions are posted at once, the provider is asked after
 * a 120 ms pause, and its reply replaces cachedSuggestions, a state shared by every call on this
 * instance.
 */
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
 * Holds the scope, dispatcher, provider configuration and sink that the fetch methods share;
 * enabledSources is volatile, so a write from one thread is visible to readers on others.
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

    /**
     * The last web list obtained, from the cache or the provider, kept between calls. Later
     * queries filter it by prefix so something shows before the provider answers: after "kot"
     * returned ["kotlin", "kotlin flow"], typing "kotl" posts both at once.
     */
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
        // The whole result is built on dispatcher by BackgroundTaskContinuation from this fetcher,
        // the request and the config.
        val result: SuggestionsResult = withContext(
            dispatcher,
            BackgroundTaskContinuation(this, request, config, null, 13.toByte()) as suspend CoroutineScope.() -> SuggestionsResult
        )
        // ensureActive throws CancellationException if the caller was cancelled while the
        // background work ran, so a result for an abandoned query is not posted.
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
        // The trimmed query is the originalText of every posted result and the key for both the
        // cache lookup and the prefix matching.
        val text = request.query.trim().toString()
        // A zero or negative limit becomes 1, so one item still shows; with limit 1, history reads
        // 2 rows.
        val limit = source.limit.coerceAtLeast(1)
        val kind = source.kind
        // A disabled source still gets its chip counts from loadList, only its item list is empty.
        val kindEnabled = config.sources.contains(kind)
        val (counts, items) = withContext(dispatcher) {
            loadList(kindEnabled, kind, matcher, request, limit, config)
        }
        callerScope.coroutineContext.ensureActive()
        // Non-web sources are served entirely from the local list. For example, with limit 5 and 6
        // history rows, 5 are shown and hasMore is true.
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
        // With no query words there is nothing to ask the provider, so an empty web group is
        // posted together with the counts.
        if (!kindEnabled || matcher.terms.isEmpty()) {
            resultSink.post(buildResult(text, kind, request, counts, emptyList()))
            return
        }
        if (!config.sources.contains(MenuKind.WEB)) {
            resultSink.post(buildResult(text, kind, request, counts, emptyList()))
            return
        }
        // No provider can be parsed for the current preference, so the web list stays empty.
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
        // Cache entries are keyed by provider, text and the default locale's language.
        val cached = if (provider != null) {
            (providerConfig.secondary as SuggestionsController).suggestionCache.get(provider, text, Locale.getDefault().language)
        } else {
            null
        }
        // On a cache hit the list is posted and remembered for later prefix filtering, and the
        // provider is not asked.
        if (cached != null) {
            cachedSuggestions = cached
            resultSink.post(buildResult(text, kind, request, counts, cached))
            return
        }
        // Case-insensitive prefix matches from the previous list are posted only when there are
        // some; the provider's reply follows either way.
        val instant = cachedSuggestions.filter { it.startsWith(text, ignoreCase = true) }
        if (instant.isNotEmpty()) {
            resultSink.post(buildResult(text, kind, request, counts, instant))
        }
        // Wait briefly before querying the provider.
        delay(120)
        // If this coroutine is cancelled during the pause, delay throws and the provider is never
        // asked. Cancellation is rethrown here so the fetch stops. Any other failure becomes an
        // empty list, which is still posted and clears cachedSuggestions.
        val remote = try {
            providerConfig.suggestions(text) as List<String>
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        // Checked again after the network call, which may have taken long enough for a newer query
        // to replace this one.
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
        // The trimmed text is shared by the local matching, the cache key and the prefix filter.
        val text = request.query.trim().toString()
        // The web is used only when its source is enabled and a provider can be parsed from the
        // preference.
        val webEnabled = if (config.sources.contains(MenuKind.WEB)) {
            SearchProviderRegistry.parse(
                MyPrefMgr.suggestionsProviderFor((providerConfig.secondary as SuggestionsController).updating),
                providerConfig.primary as SearchProvider
            ) != null
        } else {
            false
        }
        // Local groups are gathered on dispatcher in typing order; their web list starts empty.
        val local = withContext(dispatcher) { collectLocal(config, request, matcher, text) }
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
        // The web list is the cached list, or else the prefix matches from the previous list, or
        // else empty when the web is off.
        val web = cached ?: if (webEnabled) {
            cachedSuggestions.filter { it.startsWith(text, ignoreCase = true) }
        } else {
            emptyList()
        }
        val result = AppUtils.buildGroupedResult(text, request.options, LocalSuggestions.withWeb(local, web), config)
        // The provider is asked only when the web is on and the cache missed.
        val awaitRemote = webEnabled && cached == null
        // With nothing to show yet, the first result is held back briefly.
        val allEmpty = awaitRemote && result.suggestions.all { it.items.isEmpty() }
        // When the provider must be asked and every group is empty, posting is held back so the
        // screen does not flash an empty result.
        if (!allEmpty) {
            resultSink.post(result)
        }
        // With no provider query pending, cachedSuggestions takes the cache hit, or is cleared
        // when the web is off.
        if (!awaitRemote) {
            cachedSuggestions = cached ?: emptyList()
            return
        }
        // Wait briefly before querying the provider.
        delay(120)
        // Records whether an empty result is still owed to the sink.
        var postEmpty = allEmpty
        val remote: List<String>
        if (allEmpty) {
            // The request runs as a child of callerScope, so it can be awaited with a time limit
            // and is cancelled with the caller.
            val deferred = callerScope.async {
                try {
                    providerConfig.suggestions(text) as List<String>
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emptyList()
                }
            }
            // If the provider answers within 500 ms, only the final result is posted. Otherwise
            // the held result is posted now and the wait goes on without a limit, so an empty
            // screen lasts at most about 620 ms after the local work.
            remote = withTimeoutOrNull(500L) { deferred.await() } ?: run {
                resultSink.post(result)
                postEmpty = false
                deferred.await()
            }
        } else {
            // Something is already on screen, so the provider is awaited directly.
            remote = try {
                providerConfig.suggestions(text) as List<String>
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
        }
        // The caller may have been cancelled during the network call, so this is checked before
        // any state changes or posting.
        callerScope.coroutineContext.ensureActive()
        cachedSuggestions = remote
        // The final post is skipped only when the provider returned nothing, the earlier web list
        // was empty and the same local-only result was already posted.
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
        // The tab matcher runs only if resolveCount needs it.
        val tabCounter = { matchTabs(request, matcher).size }
        val tabs = MenuKind.TABS
        val tabsCount = resolveCount(config, selected, tabs, tabCounter)
        // Bookmarks are counted with no limit, so the count covers every match and not just the
        // shown ones.
        val bookmarksCount = resolveCount(config, selected, MenuKind.BOOKMARKS, { StorageHolder.matchingEntries(matcher, Int.MAX_VALUE).size })
        // Downloads follow the same rule as resolveCount: 0 when disabled, the selected count when
        // chosen, and otherwise a fresh filter.
        val downloadsCount = if (config.sources.contains(MenuKind.DOWNLOADS)) {
            if (selected != null && selected.first == MenuKind.DOWNLOADS) selected.second
            else filterEntries(downloadsOf(request), matcher).size
        } else {
            0
        }
        // LinkedHashMap keeps the chip order of tabs, bookmarks, history, downloads, and only
        // enabled sources get a key.
        val counts = LinkedHashMap<MenuKind, Int>()
        if (config.sources.contains(tabs)) counts[tabs] = tabsCount
        if (config.sources.contains(MenuKind.BOOKMARKS)) counts[MenuKind.BOOKMARKS] = bookmarksCount
        if (config.sources.contains(MenuKind.HISTORY)) {
            counts[MenuKind.HISTORY] = resolveCount(config, selected, MenuKind.HISTORY, { countHistory(matcher) })
        }
        if (config.sources.contains(MenuKind.DOWNLOADS)) counts[MenuKind.DOWNLOADS] = downloadsCount
        // Counts are clamped, so 250 matches show as 100 and a negative count as 0.
        val clamped = LinkedHashMap<MenuKind, Int>(counts.size)
        for ((key, value) in counts) {
            clamped[key] = value.coerceIn(0, 100)
        }
        return clamped
    }

    /** The open tabs offered by [request] that hold every word of [matcher], best match first. */
    fun matchTabs(request: ResourceRequest2, matcher: ProcessingState): List<TabItem> =
        rank(request.tabs.filterIsInstance<TabItem>()) { matcher.score(it.title, it.url) }

    /** How many history rows hold every word of [matcher]; all rows when it has no words. */
    fun countHistory(matcher: ProcessingState): Int {
        // The query is built from the matcher's terms and closed in finally, even if count throws.
        val query = Database.history().queryFor(matcher.terms).build()
        try {
            // The Long count is capped at Int.MAX_VALUE before conversion so a huge count cannot
            // wrap to a negative Int.
            return query.count().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        } finally {
            query.close()
        }
    }

    /**
     * The entries of one source's own list, and the counts of the source chips when the request
     * shows them. History is read up to limit + 1 rows, enough to tell whether there are more.
     */
    private fun loadList(
        enabled: Boolean,
        kind: MenuKind,
        matcher: ProcessingState,
        request: ResourceRequest2,
        limit: Int,
        config: SuggestionsConfig
    ): Pair<Map<MenuKind, Int>, List<Any?>> {
        // -1 means no separate count. History sets the real total, since its list holds at most
        // limit + 1 rows: 40 matches with limit 5 give 6 items but a count of 40.
        var total = -1
        val items: List<Any?> = if (!enabled) emptyList() else when (kind) {
            MenuKind.TABS -> matchTabs(request, matcher)
            MenuKind.BOOKMARKS -> StorageHolder.matchingEntries(matcher, Int.MAX_VALUE)
            MenuKind.HISTORY -> {
                total = countHistory(matcher)
                StorageHolder.recentVisits(matcher, limit + 1)
            }
            MenuKind.DOWNLOADS -> filterEntries(downloadsOf(request), matcher)
            MenuKind.RECENT_SEARCHES -> recentSearches(matcher)
            MenuKind.FREQUENT -> StorageHolder.frequentSites()
            // The copied-link list holds the request's source when it is non-null and is empty
            // otherwise.
            MenuKind.COPIED_LINK -> listOfNotNull(request.source)
            else -> emptyList()
        }
        // Passing the selected source's count lets countResultsPerTab reuse it instead of counting
        // that source a second time.
        val counts: Map<MenuKind, Int> = if (request.fetchRemote) {
            countResultsPerTab(request, matcher, config, kind to (if (total >= 0) total else items.size))
        } else {
            emptyMap()
        }
        return counts to items
    }

    /** The local matches of the typed text for each source of the typing order. */
    private fun collectLocal(
        config: SuggestionsConfig,
        request: ResourceRequest2,
        matcher: ProcessingState,
        text: String
    ): LocalSuggestions {
        // LinkedHashMap keeps the typing order for the groups.
        val groups = LinkedHashMap<MenuKind, List<Any?>>()
        for (kind in config.typingOrder) {
            groups[kind as MenuKind] = when (kind) {
                // The calculator or unit conversion answer to the text, when it is one.
                MenuKind.ANSWER -> listOfNotNull(StorageHolder.evaluate(text))
                // Tabs are matched only from the shortest query length on.
                MenuKind.TABS -> if (text.length >= SuggestionsConfig.MIN_TAB_QUERY_LENGTH) matchTabs(request, matcher) else emptyList()
                // Unlike the chip counts, the local groups are capped by each source's limit.
                MenuKind.BOOKMARKS -> StorageHolder.matchingEntries(matcher, SuggestionsConfig.limitOf(MenuKind.BOOKMARKS))
                MenuKind.HISTORY -> StorageHolder.search(matcher, SuggestionsConfig.limitOf(MenuKind.HISTORY), 0).second
                MenuKind.DOWNLOADS -> filterEntries(downloadsOf(request), matcher)
                MenuKind.RECENT_SEARCHES -> recentSearches(matcher)
                else -> continue
            }
        }
        // No source is selected here, so each enabled source is counted afresh.
        val counts: Map<MenuKind, Int> = if (request.fetchRemote) countResultsPerTab(request, matcher, config, null) else emptyMap()
        return LocalSuggestions(groups, counts, emptyList())
    }

    companion object {

        /** The downloads a request offers. */
        @JvmStatic
        fun downloadsOf(request: ResourceRequest2): List<DownloadSuggestion> = request.downloads.filterIsInstance<DownloadSuggestion>()

        /** The recent searches that hold every word of [matcher], newest first among equals. */
        @JvmStatic
        fun recentSearches(matcher: ProcessingState): List<TextItem> =
            createFlow(ArrayList(RecentSearches.getAll().asReversed()), matcher).map { TextItem(it, SearchSource.RECENT_SEARCH) }

        /** The entries with a non-zero score, highest score first; equal scores keep their order. */
        private inline fun <T> rank(entries: List<T>, score: (T) -> Int): List<T> =
            entries.map { it to score(it) }.filter { it.second != 0 }.sortedByDescending { it.second }.map { it.first }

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
            downloads: List<DownloadSuggestion>,
            matcher: ProcessingState
        ): List<DownloadSuggestion> {
            // With no terms the given list itself is returned, not a copy.
            if (matcher.terms.isEmpty()) return downloads
            val result = ArrayList<DownloadSuggestion>()
            for (entry in downloads) {
                // A download is kept when its file name or URL scores above zero against the
                // matcher.
                if (matcher.score(entry.fileName, entry.url) != 0) result.add(entry)
            }
            return result
        }

        @JvmStatic
        fun createFlow(
            entries: ArrayList<String>,
            matcher: ProcessingState
        ): List<String> {
            // Entries are wrapped in a StringSource, paired with their scores, filtered, sorted,
            // and mapped back to strings.
            val source = StringSource(entries, 1.toByte())
            // Each entry is paired with its score; a score of 0 means no match.
            val mapper = { entry: Any? -> ObjectPair(entry, matcher.evaluate(entry as String, null)) }
            val mapped = source.map(mapper)
            val predicate = SitePrefsFunction(23.toByte())
            val filtered = mapped.filter { predicate.invoke(it) as Boolean }
            val selector = IconComparatorHolder(27.toByte())
            // Best score first; equal scores keep the order of entries.
            val transformed = filtered.sortedWith(SortComparator(selector, 12.toByte()))
            val finalMapper = SitePrefsFunction(24.toByte())
            // The final mapper turns each remaining pair back into its string, so the caller gets
            // plain entries in ranked order.
            return transformed.map { finalMapper.invoke(it) as String }.toList()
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
            // The web list is combined with the typed text and the request options with no cap,
            // and everything goes into a single group for activeTab.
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
