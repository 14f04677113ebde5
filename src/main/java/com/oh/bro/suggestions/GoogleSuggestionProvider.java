/*
 * Builds a Google suggestion URL by appending the hl and q parameters to a base URL taken from
 * MyJS; response parsing is inherited.
 */
package com.oh.bro.suggestions;

import com.oh.bro.globals.constants.MyJS;

public class GoogleSuggestionProvider extends SuggestionProvider {
    public GoogleSuggestionProvider() {
        super("UTF-8");
    }

    @Override
    protected String createQueryUrl(String query, String language) {
        return MyJS.GOOGLE_SUGGESTION_URL
                + "&hl=" + language
                + "&q=" + query;
    }

}
