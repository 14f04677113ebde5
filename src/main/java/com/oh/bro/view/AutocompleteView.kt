/*
 * A view that either applies an AutocompleteResult or handles getting none.
 */
package com.oh.bro.view

import com.jp.adblock.obfuscated.AutocompleteResult

interface AutocompleteView {

    val originalText: String
    fun applyAutocompleteResult(result: AutocompleteResult)
    fun noAutocompleteResult()
}
