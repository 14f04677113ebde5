package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.filterWith(
    source: ResourceSource,
    processor: SuggestionFetcher,
    request: ResourceRequest,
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
