package com.oh.bro.view

interface AutocompleteView {

    val originalText: String
    fun applyAutocompleteResult(result: InlineAutocompleteEditText.AutocompleteResult)
    /**
     * Called instead of applyAutocompleteResult when nothing matches.
     */
    fun noAutocompleteResult()
}
