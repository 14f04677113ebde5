/*
 * Value object that fixes a layout for each suggestion group, the set of groups that show a title,
 * a cards-per-row count of 3 and dividers turned on. All fields are final with fixed initializers,
 * and there is no constructor that takes arguments. equals, hashCode and toString cover all seven
 * fields in the same order.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

public final class SuggestionsStyle {
    public final SuggestionsLayout web = SuggestionsLayout.CHIPS;
    public final SuggestionsLayout recentSearches = SuggestionsLayout.CHIPS;
    public final SuggestionsLayout tabs = SuggestionsLayout.ROWS;
    public final SuggestionsLayout frequent = SuggestionsLayout.TILES;
    public final Set titled = SetOps.setOfOrEmpty(new MenuKind[]{MenuKind.WEB, MenuKind.TABS, MenuKind.BOOKMARKS, MenuKind.HISTORY, MenuKind.DOWNLOADS, MenuKind.RECENT_SEARCHES, MenuKind.FREQUENT});
    public final byte cardsPerRow = 3;
    public final boolean dividers = true;

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SuggestionsStyle)) {
                return false;
            }
            SuggestionsStyle suggestionsStyle = (SuggestionsStyle) other;
            // The four layout fields are compared by reference, and titled is compared through
            // ObjectUtils.areEqual.
            if (this.web != suggestionsStyle.web || this.recentSearches != suggestionsStyle.recentSearches || this.tabs != suggestionsStyle.tabs || this.frequent != suggestionsStyle.frequent || !ObjectUtils.areEqual(this.titled, suggestionsStyle.titled) || this.cardsPerRow != suggestionsStyle.cardsPerRow || this.dividers != suggestionsStyle.dividers) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The field hashes are folded in declaration order, multiplying the running total by 31
        // before each addition; the result goes to StringUtils.combine together with cardsPerRow
        // and 31, and the dividers hash is added last.
        return Boolean.hashCode(this.dividers) + StringUtils.combine(this.cardsPerRow, (this.titled.hashCode() + ((this.frequent.hashCode() + ((this.tabs.hashCode() + ((this.recentSearches.hashCode() + (this.web.hashCode() * 31)) * 31)) * 31)) * 31)) * 31, 31);
    }

    public final String toString() {
        return "SuggestionsStyle(web=" + this.web + ", recentSearches=" + this.recentSearches + ", tabs=" + this.tabs + ", frequent=" + this.frequent + ", titled=" + this.titled + ", cardsPerRow=" + ((int) this.cardsPerRow) + ", dividers=" + this.dividers + ")";
    }
}
