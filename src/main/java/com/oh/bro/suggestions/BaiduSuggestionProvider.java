/*
 * Builds a Baidu suggestion URL from the query as given and ignores the language; parsing is
 * inherited.
 */
package com.oh.bro.suggestions;

class BaiduSuggestionProvider extends SuggestionProvider {
    BaiduSuggestionProvider() {
        super("UTF-8");
    }

    @Override
    protected String createQueryUrl(String query, String language) {
        return "https://suggestion.baidu.com/s?ie=UTF-8&wd=" + query + "&action=opensearch";
    }

}
