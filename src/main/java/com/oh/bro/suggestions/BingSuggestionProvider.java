/*
 * Builds a Bing suggestion URL by appending the query and language parameters; parsing is
 * inherited from SuggestionProvider.
 */
package com.oh.bro.suggestions;

class BingSuggestionProvider extends SuggestionProvider {
    BingSuggestionProvider() {
        super("UTF-8");
    }

    @Override
    protected String createQueryUrl(String query, String language) {
        return "https://api.bing.com/osjson.aspx?query=" + query + "&language=" + language;
    }

}
