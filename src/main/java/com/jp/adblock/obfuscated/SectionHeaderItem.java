/*
 * Immutable suggestion list item for one section title. Its id depends only on the section type,
 * while equality also compares count. A changed count therefore shows as the same item with
 * different content.
 */
package com.jp.adblock.obfuscated;

/**
 * The title row of one section of the suggestion list; count is how many more entries the
 * section could show (0 hides the count action).
 */
public final class SectionHeaderItem extends SuggestionItem {
    public final MenuKind type;
    public final int count;

    public SectionHeaderItem(MenuKind type, int count) {
        // Throws NullPointerException at once when type is null.
        type.getClass();
        this.type = type;
        this.count = count;
    }

    @Override
    public final String getId() {
        return "header:" + type.name();
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof SectionHeaderItem && type == ((SectionHeaderItem) o).type && count == ((SectionHeaderItem) o).count);
    }

    @Override
    public final int hashCode() {
        return type.hashCode() * 31 + count;
    }

    @Override
    public final String toString() {
        return "SectionHeaderItem(type=" + type + ", count=" + count + ")";
    }
}
