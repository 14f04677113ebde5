package com.jp.adblock.obfuscated

/**
 * What the suggestion fetcher posts for one query: the text it was built for, the groups to show
 * in order, the match count per source tab, the source tab picked (null when none) and whether
 * that source has more entries than shown.
 */
data class SuggestionsResult(
    @JvmField val originalText: String,
    @JvmField val suggestions: List<SuggestionGroup>,
    @JvmField val counts: Map<MenuKind, Int>,
    @JvmField val activeTab: MenuKind? = null,
    @JvmField val hasMore: Boolean = false
) {
    /**
     * For Java callers: bit 3 of defaults leaves activeTab at null and bit 4 leaves hasMore
     * false, the only parts this form does not take.
     */
    constructor(
        originalText: String,
        suggestions: List<SuggestionGroup>,
        counts: Map<MenuKind, Int>,
        @Suppress("UNUSED_PARAMETER") defaults: Int
    ) : this(originalText, suggestions, counts, null, false)
}
