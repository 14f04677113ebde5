/*
 * A value class: two engines are equal when both name and url match, and the hash code agrees with
 * that.
 */
package com.jp.adblock.obfuscated;

/**
 * A search engine the user saved: a name and a URL, in which "%s" marks where the query goes
 * (the query is appended when it has none). Stored by SearchEngines as a JSON {name, url} object.
 */
public final class CustomSearchEngine {
    public final String name;
    public final String url;

    public CustomSearchEngine(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomSearchEngine)) {
            return false;
        }
        CustomSearchEngine engine = (CustomSearchEngine) other;
        // Both fields must be non-null, because equals and hashCode call methods on them directly.
        return name.equals(engine.name) && url.equals(engine.url);
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 mixes the two hashes, so swapping name and url usually gives a
        // different hash.
        return name.hashCode() * 31 + url.hashCode();
    }

    @Override
    public String toString() {
        return "CustomSearchEngine(name=" + name + ", url=" + url + ")";
    }
}
