/*
 * Suggestion item for a copied link that wraps one LinkEntry. Its id is always "copied-link", and
 * equality and hash code come from the wrapped entry, so wrappers of equal entries act as equal
 * keys.
 */
package com.jp.adblock.obfuscated;

public final class CopiedLinkItem extends SuggestionItem {
    public final LinkEntry item;

    public CopiedLinkItem(LinkEntry entry) {
        // getClass() serves as a null check, so a null entry fails here with NullPointerException.
        entry.getClass();
        this.item = entry;
    }

    @Override
    public final String getId() {
        this.item.getClass();
        return "copied-link";
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "CopiedLink(item=" + ((Object) this.item) + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CopiedLinkItem)) {
            return false;
        }
        CopiedLinkItem copiedLinkItem = (CopiedLinkItem) obj;
        return ObjectUtils.areEqual(this.item, copiedLinkItem.item);
    }
}
