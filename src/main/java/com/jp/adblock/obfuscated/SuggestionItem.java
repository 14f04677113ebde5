package com.jp.adblock.obfuscated;

import com.google.gson.annotations.SerializedName;

/**
 * A JSON-mapped suggestion under the keys url, icon, title, score and at. Every field may be null,
 * including the boxed score and at, and the no-arg constructor leaves all of them null. It is also
 * the base of the rows the suggestion list shows; a row names itself by getId.
 */
public class SuggestionItem {

    @SerializedName("url")
    private final String url;

    @SerializedName("icon")
    private final String icon;

    @SerializedName("title")
    private final String title;

    @SerializedName("score")
    private final Double score;

    @SerializedName("at")
    private final Long at;

    public SuggestionItem() {
        this(null, null, null, null, null);
    }

    public SuggestionItem(String url, String icon, String title, Double score, Long at) {
        this.url = url;
        this.icon = icon;
        this.title = title;
        this.score = score;
        this.at = at;
    }

    public final Long getAt() {
        return this.at;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Double getScore() {
        return this.score;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    /** What names this entry in the list: its URL; rows give their own. */
    public String getId() {
        return this.url;
    }
}
