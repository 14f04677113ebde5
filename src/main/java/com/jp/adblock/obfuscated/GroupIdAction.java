/*
 * Filters and expires recently closed tab groups, chosen by kind. Kind 2 reads the field as the
 * current time in milliseconds and compares it with a group's closedAt. The other kinds remove
 * matching groups from a list in place and report whether anything changed.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Acts on the recently closed groups by group id. Kind 2 is given the current time instead and
 * tells whether one ClosedTabGroup has expired, closed over 30 days before; kinds 1 (the group was
 * reopened) and 3 (its close was undone) remove that group from the list of groups, or every
 * group for id 0 (clearing history), and answer whether the list changed.
 */
public final class GroupIdAction implements Function1 {
    public final long id;
    public final byte kind;

    public GroupIdAction(long id, byte kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        if (kind == 2) {
            // 2592000000 ms is 30 × 24 × 3600 × 1000. The test is strict: a group closed exactly
            // 30 days ago has not expired, one closed a millisecond earlier has.
            return id - ((ClosedTabGroup) arg).closedAt > 2592000000L;
        }
        boolean removed = false;
        // Removal goes through the iterator, which avoids ConcurrentModificationException while
        // walking the list.
        Iterator it = ((List) arg).iterator();
        while (it.hasNext()) {
            // An id of 0 matches every group, so the whole list is cleared.
            if (((ClosedTabGroup) it.next()).id == id || id == 0) {
                it.remove();
                removed = true;
            }
        }
        // False when no group matched, including for an empty list.
        return removed;
    }
}
