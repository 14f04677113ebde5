/*
 * Builds a DuckDuckGo autocomplete URL and ignores the language. Reads the response as a JSON
 * array of objects and passes each phrase to the callback.
 */
package com.oh.bro.suggestions;

import org.json.JSONArray;

class DuckSuggestionProvider extends SuggestionProvider {
    DuckSuggestionProvider() {
        super("UTF-8");
    }

    @Override
    protected String createQueryUrl(String text, String language) {
        return "https://duckduckgo.com/ac/?q=" + text;
    }

    @Override
    protected void parseResults(String response, ResultCallback callback) throws Exception {
        JSONArray arr = new JSONArray(response);
        int length = arr.length();
        for (int i = 0; i < length; i++) {
            // Reading stops as soon as addResult returns false.
            if (!callback.addResult(arr.getJSONObject(i).getString("phrase"))) {
                break;
            }
        }
    }
}
