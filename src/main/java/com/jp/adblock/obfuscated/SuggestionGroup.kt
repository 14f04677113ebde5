package com.jp.adblock.obfuscated

/**
 * One group of suggestions shown under a source heading: the source kind and its entries.
 */
data class SuggestionGroup(
    @JvmField val kind: MenuKind,
    @JvmField val items: List<Any?>
)
