/*
 * Holds one app locale and three locale lists, with value equality and hashing over all four
 * fields.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

public final class LocaleResult {
    public final SortableItem2 app;
    public final List chosen;
    public final ArrayList others;
    public final ArrayList suggested;

    /**
     * Argument order differs from field order: the third argument becomes suggested and the fourth
     * becomes others.
     */
    public LocaleResult(SortableItem2 localeItem, List list, ArrayList arrayList, ArrayList arrayList2) {
        this.app = localeItem;
        this.chosen = list;
        this.suggested = arrayList;
        this.others = arrayList2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LocaleResult) {
            LocaleResult localeResult = (LocaleResult) obj;
            // app may be null and is compared null-safely; the three lists must be non-null or
            // equals and hashCode throw.
            if (ObjectUtils.areEqual(this.app, localeResult.app) && this.chosen.equals(localeResult.chosen) && this.suggested.equals(localeResult.suggested) && this.others.equals(localeResult.others)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        SortableItem2 localeItem = this.app;
        // Combines the four hashes with multiplier 31, using 0 for a null app.
        return this.others.hashCode() + ((this.suggested.hashCode() + ((this.chosen.hashCode() + ((localeItem == null ? 0 : localeItem.hashCode()) * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Groups(app=" + this.app + ", chosen=" + this.chosen + ", suggested=" + this.suggested + ", others=" + this.others + ")";
    }
}
