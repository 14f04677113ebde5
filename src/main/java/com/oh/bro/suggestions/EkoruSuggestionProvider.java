/*
 * Builds an Ekoru suggestion URL from the query alone and ignores the language; parsing is
 * inherited.
 */
package com.oh.bro.suggestions;

class EkoruSuggestionProvider extends SuggestionProvider {
    EkoruSuggestionProvider() {
        super("UTF-8");
    }

    @Override
    protected String createQueryUrl(String query, String language) {
        return "https://ac.ekoru.org/?ext=oh&q=" + query;
    }

}
