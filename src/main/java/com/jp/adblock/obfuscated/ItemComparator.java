/*
 * Comparator whose ordering is picked by a byte mode fixed at construction. Each mode casts its
 * arguments to a different type, so a comparator must only sort elements that match its mode, or a
 * ClassCastException follows. Mode 0 sorts map entries by list size, mode 3 sorts entries by
 * String key, mode 4 sorts Views by top edge, and every other mode sorts Pairs by Integer second
 * value.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

public final class ItemComparator implements Comparator {

    public final byte mode;

    public ItemComparator(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.mode) {
            case 0: {
                // Sort groups by descending list size (largest bucket first).
                Map.Entry<?, ?> a = (Map.Entry<?, ?>) o1;
                Map.Entry<?, ?> b = (Map.Entry<?, ?>) o2;
                List<?> bList = (List<?>) b.getValue();
                List<?> aList = (List<?>) a.getValue();
                return Integer.valueOf(bList.size()).compareTo(aList.size());
            }
            case 3: {
                Map.Entry<?, ?> a = (Map.Entry<?, ?>) o1;
                Map.Entry<?, ?> b = (Map.Entry<?, ?>) o2;
                String aString = (String) a.getKey();
                String bString = (String) b.getKey();
                // Kotlin's compareValues puts a null key before any non-null key, so entries with
                // null keys sort first.
                return kotlin.comparisons.ComparisonsKt.compareValues(aString, bString);
            }
            case 4: {
                final View v1 = (View) o1;
                final View v2 = (View) o2;
                // Sorts ascending by top position; for example, tops 40 and 10 give 30, so the
                // view at 10 comes first.
                return v1.getTop() - v2.getTop();
            }
            // Every mode outside 0, 3 and 4 lands here.
            default:
                // Ascending by the Integer second component, with a null value sorting before any
                // number.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Pair) o1).getSecond(), (Integer) ((Pair) o2).getSecond());
        }
    }
}
