/*
 * Holds one row of the search suggestion list: a title, a URL or other text, the source it came
 * from and, for open-tab rows, the uid of that tab. deepClone builds a new object with all four
 * fields, so a rebuilt list holds fresh Suggestion objects.
 */
package com.oh.bro.db.search_suggestions;

public class Suggestion {
    private SuggestionSource suggestionSourceEnum;
    private String title;
    private String urlOrEtc;
    /**
     * Not set by the constructor, so it stays null unless setTabUid is called.
     */
    private String tabUid;

    public Suggestion(String title, String urlOrEtc, SuggestionSource myEnum) {
        this.title = title;
        this.urlOrEtc = urlOrEtc;
        this.suggestionSourceEnum = myEnum;
    }

    public Suggestion deepClone(){
        Suggestion suggestion = new Suggestion(title, urlOrEtc, suggestionSourceEnum);
        suggestion.setTabUid(tabUid);

        return suggestion;
    }

    public SuggestionSource getSuggestionSourceEnum() {
        return suggestionSourceEnum;
    }

    public String getTabUid() {
        return tabUid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlOrEtc() {
        return urlOrEtc;
    }

    public void setSuggestionSourceEnum(SuggestionSource suggestionSourceEnum) {
        this.suggestionSourceEnum = suggestionSourceEnum;
    }

    public void setTabUid(String tabUid) {
        this.tabUid = tabUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlOrEtc(String urlOrEtc) {
        this.urlOrEtc = urlOrEtc;
    }

    /**
     * Each source chooses a different icon, layout and click behaviour in the adapter.
     */
    public enum SuggestionSource {
        BOOKMARK, HISTORY, WEB, RECENT_SEARCHES, OPENED_TAB
    }
}
