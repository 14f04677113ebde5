/*
 * Orders strings by the index of the first item whose path, from labelProvider, contains them. A
 * string no path contains gets -1 and so sorts before every found string. Example: with paths
 * "a/b" and "c", comparing "c" with "b" gives 1 against 0, so "b" sorts first, and "zz" sorts
 * before both. Each comparison scans the list twice from the start.
 */
package com.jp.adblock.obfuscated;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SuggestionOrderComparator implements Comparator {
    public final List items;
    public final LabelProvider labelProvider;

    public SuggestionOrderComparator(List list, LabelProvider labelProvider) {
        this.items = list;
        this.labelProvider = labelProvider;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be Strings and every item a TabModel, otherwise the casts throw.
        String str = (String) obj;
        List list = this.items;
        Iterator it = list.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                if (this.labelProvider.pathOfItem((TabModel) it.next()).contains(str)) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        Integer num = Integer.valueOf(i);
        String str2 = (String) obj2;
        Iterator it2 = list.iterator();
        int i3 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i3 = -1;
                break;
            }
            if (this.labelProvider.pathOfItem((TabModel) it2.next()).contains(str2)) {
                break;
            }
            i3++;
        }
        return num.compareTo(Integer.valueOf(i3));
    }
}
