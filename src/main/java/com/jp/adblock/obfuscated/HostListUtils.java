/*
 * Helpers for showing hosts and tab entries. They turn a punycode host into a display name, look
 * up a short site title for a URL through a shared cache, split tabs into folders and plain
 * entries with an optional text filter, and put an item back into a list beside its siblings. A
 * TabInfo whose path has two or more segments counts as a folder. resolveEntry collapses anything
 * under a deeper path into a "folder:<segment>" key, so insertAdjacent can compare single items
 * and whole subfolders alike. The shared cache is only read or written inside synchronized blocks.
 */
package com.jp.adblock.obfuscated;

import java.net.IDN;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import kotlin.Result;
import kotlin.jvm.functions.Function1;

public abstract class HostListUtils {
    /**
     * Memo from URL to title. An empty string records a URL that gave no title, so it is not
     * parsed again.
     */
    public static final Logger2 cache = new Logger2(64, 0.75f, true, (byte) 1);
    public static final LocaleComparator nameTable = new LocaleComparator((byte) 0);

    /**
     * True when list begins with the elements of startsWith in the same order. A prefix longer
     * than list gives false, and an empty prefix always gives true.
     */
    public static boolean startsWith(List startsWith, List list) {
        return list.size() >= startsWith.size() && ObjectUtils.areEqual(list.subList(0, startsWith.size()), startsWith);
    }

    public static boolean isFolder(TabInfo tr) {
        tr.getClass();
        return tr.path.size() >= 2;
    }

    public static String toDisplayDomain(String host) {
        Object unicode;
        try {
            // Flag 1 is IDN.ALLOW_UNASSIGNED. Any exception, such as one for a malformed label,
            // leaves the host unchanged.
            unicode = IDN.toUnicode(host, 1);
        } catch (Throwable th) {
            unicode = new Result.Failure(th);
        }
        if (unicode instanceof Result.Failure) {
            unicode = host;
        }
        host = (String) unicode;
        host.getClass();
        // Only a lowercase first character is uppercased, using the root locale. So "example.com"
        // becomes "Example.com", a leading digit or capital is kept, and an empty string comes
        // back as it is.
        if (host.length() > 0) {
            StringBuilder sb = new StringBuilder();
            char charAt = host.charAt(0);
            String first;
            if (Character.isLowerCase(charAt)) {
                Locale locale = Locale.ROOT;
                locale.getClass();
                first = Preconditions2.uppercase(charAt, locale);
            } else {
                first = String.valueOf(charAt);
            }
            host = sb.append(first).append(host.substring(1)).toString();
        }
        return host;
    }

    // Inserts item into items next to the neighbour that shares its folder, following the order list.
    public static List insertAdjacent(List items, List order, Object item, Function1 pathOf) {
        // The same list instance comes back untouched when item is missing from order or from
        // items.
        items.getClass();
        int indexOf = order.indexOf(item);
        if (indexOf < 0 || !items.contains(item)) {
            return items;
        }
        // This is item's own path, and every neighbour is judged by resolveEntry against this
        // prefix.
        List mutableList = (List) pathOf.invoke(item);
        ArrayList arrayList = new ArrayList();
        // Drops every element equal to item, so duplicates collapse into the single copy
        // reinserted at the end.
        for (Object obj : items) {
            if (!ObjectUtils.areEqual(obj, item)) {
                arrayList.add(obj);
            }
        }
        Object obj2 = null;
        // Takes the nearest later entry in order that is still in the list and lies under item's
        // path. Its resolved key (the entry itself, or "folder:<segment>" if it is deeper) is the
        // anchor to insert before.
        for (Object next : order.subList(indexOf + 1, order.size())) {
            if (arrayList.contains(next) && resolveEntry(pathOf, mutableList, next) != null) {
                obj2 = next;
                break;
            }
        }
        obj2 = obj2 != null ? resolveEntry(pathOf, mutableList, obj2) : null;
        // The same search, run backwards from just before item, gives the anchor to insert after.
        List subList = order.subList(0, indexOf);
        ListIterator listIterator = subList.listIterator(subList.size());
        Object obj3 = null;
        while (listIterator.hasPrevious()) {
            Object previous = listIterator.previous();
            if (arrayList.contains(previous) && resolveEntry(pathOf, mutableList, previous) != null) {
                obj3 = previous;
                break;
            }
        }
        if (obj3 != null) {
            obj3 = resolveEntry(pathOf, mutableList, obj3);
        }
        int indexOf2 = -1;
        if (obj2 != null) {
            // Both anchors are the same key, so item sits in order between two members of one
            // subfolder. Example: order [F/a, item, F/b] gives "folder:F" on both sides. Item then
            // goes after the last list element with that key, which keeps the folder's members
            // together.
            if (obj2.equals(obj3)) {
                ListIterator listIterator2 = arrayList.listIterator(arrayList.size());
                indexOf2 = 0;
                while (listIterator2.hasPrevious()) {
                    if (ObjectUtils.areEqual(resolveEntry(pathOf, mutableList, listIterator2.previous()), obj3)) {
                        // After previous(), nextIndex() is the index of the element just returned,
                        // so adding 1 places item right after it.
                        indexOf2 = listIterator2.nextIndex() + 1;
                        break;
                    }
                }
            } else {
                // The anchors differ, so item goes before the first list element whose key matches
                // the following anchor. That key came from an element of arrayList, so a match is
                // always found.
                Iterator it2 = arrayList.iterator();
                int i = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (ObjectUtils.areEqual(resolveEntry(pathOf, mutableList, it2.next()), obj2)) {
                        indexOf2 = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        } else if (obj3 == null) {
            // With no neighbour under the same path on either side, the original list is returned
            // unchanged.
            return items;
        } else {
            // Only a preceding anchor exists, so item goes after the last element whose key
            // matches it.
            ListIterator listIterator2 = arrayList.listIterator(arrayList.size());
            indexOf2 = 0;
            while (listIterator2.hasPrevious()) {
                if (ObjectUtils.areEqual(resolveEntry(pathOf, mutableList, listIterator2.previous()), obj3)) {
                    indexOf2 = listIterator2.nextIndex() + 1;
                    break;
                }
            }
        }
        // The result is a new list, and the items argument is never modified.
        ArrayList arrayList2 = new ArrayList(arrayList);
        arrayList2.add(indexOf2, item);
        return arrayList2;
    }

    /**
     * Returns null when obj's path does not start with list, obj itself when the path equals list,
     * and otherwise "folder:" plus the first segment below list. Example: with list [a], the path
     * [a, b, c] gives "folder:b", the path [a] gives obj, and the path [x] gives null.
     */
    public static final Object resolveEntry(Function1 transform, List list, Object obj) {
        List list2 = (List) transform.invoke(obj);
        if (list2.size() < list.size() || !ObjectUtils.areEqual(list2.subList(0, list.size()), list)) {
            return null;
        }
        if (list2.size() > list.size()) {
            return "folder:" + list2.get(list.size());
        }
        return obj;
    }

    public static ObjectPair filterAndSort(String query, List list) {
        list.getClass();
        // A blank query after trimming skips filtering. Otherwise only entries whose title or name
        // contains the trimmed query are kept.
        String obj = StringUtils.trim(query).toString();
        if (obj.length() != 0) {
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : list) {
                TabInfo tr = (TabInfo) obj2;
                if (StringUtils.contains(tr.title, obj, true) || StringUtils.contains(tr.name, obj, true)) {
                    arrayList.add(obj2);
                }
            }
            list = arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        // Folders keep their incoming order. Only the non-folder entries are sorted, using the
        // IconComparatorHolder comparator, and the pair holds folders first and sorted entries
        // second.
        for (Object obj3 : list) {
            boolean z2 = false;
            if (isFolder((TabInfo) obj3)) {
                z2 = true;
            }
            if (z2) {
                arrayList2.add(obj3);
            } else {
                arrayList3.add(obj3);
            }
        }
        String.CASE_INSENSITIVE_ORDER.getClass();
        List sorted = CollectionUtils2.sortedWith(arrayList3, new IconComparatorHolder((byte) 29));
        return new ObjectPair(arrayList2, sorted);
    }

    /**
     * Returns null for a null or empty URL, and for any URL that does not parse. Otherwise it
     * returns the name from nameTable for the parsed URL, falling back to its host, lowercased in
     * the root locale. Every outcome, failures included, is stored in cache.
     */
    public static String getTitleForUrl(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        Logger2 logger = cache;
        String cached;
        synchronized (logger) {
            cached = (String) logger.get(str);
        }
        if (cached != null) {
            // A cached empty string marks an earlier failure and maps back to null.
            return cached.length() == 0 ? null : cached;
        }
        ParsedUrl parsedUrl = null;
        try {
            UrlBuilder builder = new UrlBuilder((byte) 0);
            builder.parse(null, str);
            parsedUrl = builder.build();
        } catch (IllegalArgumentException e) {
        }
        String t;
        if (parsedUrl != null) {
            String name = (String) nameTable.lookup(parsedUrl);
            if (name == null) {
                name = parsedUrl.host;
            }
            Locale locale = Locale.ROOT;
            t = StringBuilderUtils.lowercase(locale, name, locale);
        } else {
            t = "";
        }
        // The lock is held only around the get and the put, so parsing and lookup run unlocked.
        synchronized (logger) {
            logger.put(str, t);
        }
        if (t.length() == 0) {
            return null;
        }
        return t;
    }

    public static boolean containsFolder(List certificates) {
        certificates.getClass();
        // A list with fewer than two entries gives false even when its single entry is a folder.
        if (certificates.size() < 2) {
            return false;
        }
        if (certificates.isEmpty()) {
            return false;
        }
        Iterator it = certificates.iterator();
        while (it.hasNext()) {
            if (isFolder((TabInfo) it.next())) {
                return true;
            }
        }
        return false;
    }
}
