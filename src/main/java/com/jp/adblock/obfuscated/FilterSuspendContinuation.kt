package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun CoroutineScope.filterWith(
    source: ResourceSource,
    processor: SuggestionFetcher,
    request: ResourceRequest2,
    state: ProcessingState,
    config: SuggestionsConfig,
) {
    // A list source wins over the item check; with no items a fresh request is made.
    when {
        source is ListResourceSource -> processor.loadSuggestions(this, request, state, source, config)
        state.items.isEmpty() -> processor.requestSuggestions(this, request, config)
        else -> processor.fetchRemoteSuggestions(this, request, state, config)
    }
}

/**
 * The coroutine body a SuggestionsController launches for one request: runs [filterWith] with the
 * parts it was given. The last argument stands for a continuation and is not used.
 */
class FilterSuspendContinuation(
    private val source: ResourceSource,
    private val processor: SuggestionFetcher,
    private val request: ResourceRequest2,
    private val state: ProcessingState,
    private val config: SuggestionsConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.filterWith(source, processor, request, state, config)
    }
}
