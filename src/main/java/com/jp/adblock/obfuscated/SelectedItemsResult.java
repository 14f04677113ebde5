/*
 * Wraps a non-null set of selected items as a value type, with equality and hashing taken from the
 * set. Its string form reads Success(selectedItems=...).
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

/**
 * Selected items result.
 */
public final class SelectedItemsResult extends AbstractBase2 {
    public final Set selectedItems;

    public SelectedItemsResult(Set selectedItems) {
        // A null set throws NullPointerException.
        selectedItems.getClass();
        this.selectedItems = selectedItems;
    }

    public int hashCode() {
        return this.selectedItems.hashCode();
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof SelectedItemsResult && ObjectUtils.areEqual(this.selectedItems, ((SelectedItemsResult) obj).selectedItems));
    }

    public String toString() {
        return "Success(selectedItems=" + this.selectedItems + ")";
    }
}
