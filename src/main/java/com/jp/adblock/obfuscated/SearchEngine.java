/*
 * An immutable value type. equals and hashCode cover all three fields and dereference them, so
 * none of the fields may be null.
 */
package com.jp.adblock.obfuscated;

/**
 * A built-in search engine: its display name, its search URL ending in "key=", and the name of
 * the query parameter that carries the search term.
 */
public final class SearchEngine {
    public final String name;
    public final String url;
    public final String queryParam;

    public SearchEngine(String name, String url, String queryParam) {
        this.name = name;
        this.url = url;
        this.queryParam = queryParam;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchEngine)) {
            return false;
        }
        SearchEngine engine = (SearchEngine) other;
        return name.equals(engine.name) && url.equals(engine.url) && queryParam.equals(engine.queryParam);
    }

    @Override
    public int hashCode() {
        // Example: fields hashing to 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return (name.hashCode() * 31 + url.hashCode()) * 31 + queryParam.hashCode();
    }

    @Override
    public String toString() {
        return "SearchEngine(name=" + name + ", url=" + url + ", queryParam=" + queryParam + ")";
    }
}
