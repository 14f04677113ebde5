/*
 * A list row for one day whose id, equality and hash all come from epochDay alone, so a diff
 * treats two headers for the same day as the same row; epochDay 19000, for example, gives the id
 * "date:19000".
 */
package com.jp.adblock.obfuscated;

/**
 * A row naming the day the entries below it are from, as days since 1970-01-01; Long.MAX_VALUE
 * stands for a header with a fixed text instead of a date.
 */
public final class DateHeaderItem extends SuggestionItem {
    public final long epochDay;

    public DateHeaderItem(long epochDay) {
        this.epochDay = epochDay;
    }

    @Override
    public final String getId() {
        return "date:" + epochDay;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof DateHeaderItem && epochDay == ((DateHeaderItem) o).epochDay);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(epochDay);
    }

    @Override
    public final String toString() {
        return "DateHeaderItem(epochDay=" + epochDay + ")";
    }
}
