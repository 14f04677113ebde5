/*
 * A lazy sequence whose type byte chooses its iterator: a file-tree walk (0), RegexMatchIterator
 * (1), a sorted copy of a filtered source (2), or a FilteringIterator over this object. The root
 * and direction fields mean different things per type; in type 2 they hold the FilteredIterable
 * and the Comparator. The single-argument constructor walks a folder bottom-up.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import kotlin.io.FileWalkDirection;

public final class TreeIterable implements kotlin.sequences.Sequence {
    public final byte type;
    public final Object root;
    public final Object direction;

    public TreeIterable(File topFolder) {
        this.type = (byte) 0;
        this.root = topFolder;
        this.direction = FileWalkDirection.BOTTOM_UP;
    }

    public TreeIterable(Object obj, Object obj2, byte b) {
        this.type = b;
        this.root = obj;
        this.direction = obj2;
    }

    @Override
    public final Iterator iterator() {
        switch (this.type) {
            case 0:
                return new FileTreeIterator(this);
            case 1:
                return new RegexMatchIterator(this);
            case 2: {
                // Drains the whole filtered source into a list and sorts it before the first item
                // is returned, so every iterator() call reads and sorts everything again.
                FilteredIterable filteredIterable = (FilteredIterable) this.root;
                ArrayList arrayList = new ArrayList();
                FilteringIterator it = new FilteringIterator(filteredIterable);
                while (it.hasNext()) {
                    arrayList.add(it.next());
                }
                ListUtils.sortWith(arrayList, (Comparator) this.direction);
                return arrayList.iterator();
            }
            default:
                return new FilteringIterator(this);
        }
    }
}
