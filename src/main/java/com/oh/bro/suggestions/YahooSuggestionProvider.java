/*
 * Builds a Yahoo suggestion URL from the query and ignores the language; response parsing is
 * inherited from SuggestionProvider.
 */
package com.oh.bro.suggestions;

class YahooSuggestionProvider extends SuggestionProvider {
    YahooSuggestionProvider() {
        super("UTF-8");
    }

    @Override
    protected String createQueryUrl(String query, String language) {
        return "https://search.yahoo.com/sugg/chrome?output=fxjson&command=" + query;
    }
}
