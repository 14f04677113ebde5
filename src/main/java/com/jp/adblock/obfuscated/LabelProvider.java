/*
 * Arranges items in a tree of groups. parentMap maps a group id to its ItemGroup, whose parentId
 * links it to its parent, and keyProvider gives the group id of each item. pathOf turns an id into
 * the root-first chain of ids, and the other methods work on those chains. buildTrie places items
 * that share a path together, buildSections splits the items under one group into direct items and
 * one folder per subgroup, and reorder combines both, putting sections whose titles appear in
 * languageTags first.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LabelProvider {
    public final Map parentMap;
    public final ValueTransformer keyProvider;

    public LabelProvider(Map parentMap, ValueTransformer keyProvider) {
        this.parentMap = parentMap;
        this.keyProvider = keyProvider;
    }

    /**
     * Builds the entries shown inside group str, or at the top level when str is null, and returns
     * an empty list when str has no valid path. Items at a deeper level share one FolderItem per
     * next path element. The FolderItem is created at that subgroup's first item, and its list is
     * kept in subgroups so later items append to it.
     */
    public final List buildSections(String str, List items) {
        LocaleComparator formatter = DialogHost.defaultFormatter;
        List currentPath = Collections.emptyList();
        if (str != null) {
            currentPath = pathOf(str);
            if (currentPath.isEmpty()) {
                return currentPath;
            }
        }
        ArrayList result = new ArrayList();
        LinkedHashMap subgroups = new LinkedHashMap();
        for (Object item : items) {
            List itemPath = pathOfItem(item);
            // An item belongs here only if its path starts with the current path; with str null
            // the prefix is empty, so every item passes.
            if (itemPath.size() >= currentPath.size() && ObjectUtils.areEqual(itemPath.subList(0, currentPath.size()), currentPath)) {
                if (itemPath.size() == currentPath.size()) {
                    result.add(new SingleItemGroup(item, ((String) formatter.apply(item))));
                } else {
                    String subKey = (String) itemPath.get(currentPath.size());
                    List subItems = (List) subgroups.get(subKey);
                    if (subItems == null) {
                        List newSub = CollectionUtils3.newListOf(item);
                        subgroups.put(subKey, newSub);
                        // getValue throws when the key is absent, but subKey comes from a path
                        // that pathOf built only from parentMap keys.
                        ItemGroup group = (ItemGroup) kotlin.collections.MapsKt.getValue((Map) parentMap, subKey);
                        result.add(new FolderItem(group, newSub));
                    } else {
                        subItems.add(item);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Follows parentId links from str up to the root and returns the ids root-first, e.g. b with
     * parent a, and a with no parent, gives [a, b]. An id missing from parentMap, or an id seen
     * twice because the links loop, empties the whole result; a null str gives an empty path.
     */
    public final List pathOf(String str) {
        ArrayList path = new ArrayList();
        String currentKey = str;
        while (currentKey != null) {
            ItemGroup node = (ItemGroup) parentMap.get(currentKey);
            if (node == null || path.contains(currentKey)) {
                return Collections.emptyList();
            }
            path.add(currentKey);
            currentKey = node.parentId;
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * Inserts each item under the node reached by walking its path, creating nodes in first-seen
     * order at each level, then has the root flatten the tree into a list sized for all items.
     */
    public final ArrayList buildTrie(List items) {
        NestedGroup root = new NestedGroup();
        for (Object item : items) {
            NestedGroup node = root;
            Iterator it = pathOfItem(item).iterator();
            while (it.hasNext()) {
                String pathKey = (String) it.next();
                NestedGroup nextNode = (NestedGroup) node.index.get(pathKey);
                if (nextNode == null) {
                    nextNode = new NestedGroup();
                    node.children.add(nextNode);
                    node.index.put(pathKey, nextNode);
                }
                node = nextNode;
            }
            // An item with an empty path lands directly under the root.
            node.children.add(item);
        }
        ArrayList result = new ArrayList(items.size());
        root.flattenInto(result);
        return result;
    }

    /**
     * A null key from keyProvider yields an empty path, which places the item at the top level.
     */
    public final List pathOfItem(Object item) {
        return this.pathOf(
            (String)this.keyProvider.invoke(item)
        );
    }

    /**
     * Starts from the trie order, then takes out the section contents of group str and reinserts
     * them as one block: sections titled by a languageTags entry come first in tag order, then the
     * rest in section order. E.g. trie [x, y, s1, z, s2] with only s2's section tagged gives [x,
     * y, s2, s1, z].
     */
    public final ArrayList reorder(List items, String str, ArrayList languageTags) {
        LocaleComparator formatter = DialogHost.defaultFormatter;

        // firstSortedResult
        ArrayList firstSortedResult = buildTrie(items);

        // sectionsByTitle
        Iterable sections = buildSections(str, firstSortedResult);
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sections, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map sectionsByTitle = new LinkedHashMap(capacity);
        for (Object element : sections) {
            Object key = ((Section) element).getTitle();
            // A later section with the same title replaces the earlier one but keeps its map
            // position; the replaced section's items stay in place as unsectioned.
            sectionsByTitle.put(key, element);
        }

        // orderedSections
        ArrayList orderedSections = new ArrayList();
        // Tags with no matching section title are skipped.
        Iterator it = languageTags.iterator();
        while (it.hasNext()) {
            String lang = (String) it.next();
            Section section = (Section) sectionsByTitle.get(lang);
            if (section != null) {
                orderedSections.add(section);
            }
        }

        // prioritizedItems
        ArrayList prioritizedItems = new ArrayList();
        it = orderedSections.iterator();
        while (it.hasNext()) {
            Section section = (Section) it.next();
            kotlin.collections.CollectionsKt.addAll(prioritizedItems, section.getItems());
        }

        // remainingItems
        ArrayList remainingSections = new ArrayList();
        for (Object element : sectionsByTitle.values()) {
            if (!languageTags.contains(((Section) element).getTitle())) {
                remainingSections.add(element);
            }
        }
        ArrayList remainingItems = new ArrayList();
        it = remainingSections.iterator();
        while (it.hasNext()) {
            Section section = (Section) it.next();
            kotlin.collections.CollectionsKt.addAll(remainingItems, section.getItems());
        }

        // sectionedItems
        ArrayList sectionedItems = CollectionUtils2.plus(prioritizedItems, remainingItems);
        boolean isNotEmpty = !sectionedItems.isEmpty();
        // With no sectioned items, for example when str has no valid path, the trie order is
        // returned as is.
        if (!isNotEmpty) {
            return firstSortedResult;
        }

        // position of the first sectioned item in the sorted list
        HashSet sectionSet = CollectionUtils2.toHashSet(sectionedItems);
        // index is where the first sectioned item sits in the trie order. Every item before it is
        // unsectioned, so index is also the split point in result.
        int index = -1;
        int currentIndex = 0;
        it = firstSortedResult.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (sectionSet.contains(item)) {
                index = currentIndex;
                break;
            }
            currentIndex++;
        }

        ArrayList result = new ArrayList();
        it = firstSortedResult.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (!sectionSet.contains(element)) {
                result.add(element);
            }
        }

        ArrayList merged = new ArrayList(firstSortedResult.size());
        merged.addAll(result.subList(0, index));
        merged.addAll(sectionedItems);
        merged.addAll(result.subList(index, result.size()));

		return merged;
    }

    /**
     * Counts the levels of the subtree below id, itself included: a with only child b gives 2. An
     * id already in visited counts 0, which stops loops, and each call scans all of parentMap for
     * children.
     */
    public final int depthOf(HashSet visited, String id) {
        if (!visited.add(id)) {
            return 0;
        } else {
            ArrayList children = new ArrayList();
            for (Object element : parentMap.values()) {
                if (ObjectUtils.areEqual(((ItemGroup) element).parentId, id)) {
                    children.add(element);
                }
            }
            Iterator iterator = children.iterator();
            Integer maxChildDepth;
            if (!iterator.hasNext()) {
                maxChildDepth = null;
            } else {
                maxChildDepth = this.depthOf(visited, ((ItemGroup) iterator.next()).id);
                while (iterator.hasNext()) {
                    Integer depth = this.depthOf(visited, ((ItemGroup) iterator.next()).id);
                    if (maxChildDepth.compareTo(depth) < 0) {
                        maxChildDepth = depth;
                    }
                }
            }
            int childDepth = (maxChildDepth == null) ? 0 : maxChildDepth.intValue();
            return childDepth + 1;
        }
    }

    /**
     * Keeps items whose group path passes through group str at any level.
     */
    public final ArrayList filterByPath(String str, List items) {
        ArrayList result = new ArrayList();
        for (Object item : items) {
            if (pathOfItem(item).contains(str)) result.add(item);
        }
        return result;
    }
}
