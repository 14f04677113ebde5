/*
 * Pairs a shown list and a hidden list of menu search entries as a value object. A shared EMPTY
 * instance holds two empty lists. Equality and hashing cover both lists, shown first.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Menu search result.
 */
public final class MenuSearchResult {
    public static final MenuSearchResult EMPTY = new MenuSearchResult(CollectionsKt.emptyList(), CollectionsKt.emptyList());
    public final List shown;
    public final List hidden;

    /**
     * Neither list is null-checked; a null list makes hashCode and equals throw
     * NullPointerException.
     */
    public MenuSearchResult(List shown, List hidden) {
        this.shown = shown;
        this.hidden = hidden;
    }

    public int hashCode() {
        return this.shown.hashCode() * 31 + this.hidden.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MenuSearchResult)) {
            return false;
        } else {
            MenuSearchResult other = (MenuSearchResult) obj;
            if (!this.shown.equals(other.shown)) {
                return false;
            } else {
                return this.hidden.equals(other.hidden);
            }
        }
    }

    public String toString() {
        return "MenuSearchResult(shown=" + this.shown + ", hidden=" + this.hidden + ")";
    }
}
