/*
 * Immutable result passed from the suggestion fetcher to whatever shows it. withWeb returns a new
 * value with the same groups and counts and only the web list replaced, so the value it was given
 * is left as it was.
 */
package com.jp.adblock.obfuscated

/**
 * What the suggestion fetcher found for one typed text: the local matches by source, the match
 * counts of the source chips (empty when the chips are hidden) and the web suggestions to show
 * with them.
 */
data class LocalSuggestions(
    @JvmField val groups: Map<MenuKind, List<Any?>>,
    @JvmField val counts: Map<MenuKind, Int>,
    @JvmField val web: List<String>
) {
    companion object {
        /** The same local matches with [web] as the web suggestions. */
        @JvmStatic
        fun withWeb(local: LocalSuggestions, web: List<String>): LocalSuggestions = local.copy(web = web)
    }
}
