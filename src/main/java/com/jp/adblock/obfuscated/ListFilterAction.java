/*
 * Packs four unrelated callbacks into one Function1: scoring a scheduled item, testing a cached
 * feed entry's age, reopening a closed tab group, and removing one tab from a closed tab group.
 * Each invoke call casts state and the argument to the types its mode needs, so pairing a mode
 * with the wrong state throws ClassCastException.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Function1 whose mode picks one of four operations. In modes 0 and 1, key is compared with item
 * times; in modes 2 and 3, it is a group id.
 */
public final class ListFilterAction implements Function1 {
    public final byte mode;
    public final long key;
    public final Object state;


    public ListFilterAction(long j, Object obj, byte b) {
        this.mode = b;
        this.key = j;
        this.state = obj;
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in the opposite order.
     */
    public ListFilterAction(Object obj, long j, byte b) {
        this.mode = b;
        this.state = obj;
        this.key = j;
    }

    @Override
    public final Object invoke(Object obj) {
        int i;
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.state;
        long j = this.key;
        switch (b) {
            case 0:
                ProcessingState processingState = (ProcessingState) obj2;
                ScheduledItem item = (ScheduledItem) obj;
                item.getClass();
                // key is passed to computeScore along with the item's score and creation time,
                // while state evaluates the title and detail.
                return new ScheduledItemResult(item, processingState.evaluate(item.title, item.detail), DefaultSupplierFactory.computeScore(item.score, item.createdAt, j));
            case 1:
                FeedCache2 feedCache2 = (FeedCache2) obj2;
                CachedFeedEntry entry = (CachedFeedEntry) obj;
                entry.getClass();
                long j2 = entry.timestamp;
                feedCache2.getClass();
                // older than 30 days
                if (j - j2 > 2592000000L) {
                    return true;
                }
                return false;
            case 2:
                TabManager tabManager = (TabManager) obj2;
                for (ClosedTabGroup next : (List<ClosedTabGroup>) obj) {
                    long j3 = next.id;
                    // Only the first group with a matching id is reopened and discarded; if
                    // nothing matches, nothing changes.
                    if (j3 == j) {
                        tabManager.reopenTabs(next.tabs, true);
                        RecentlyClosedTabs.discardTab(j);
                        return unit;
                    }
                }
                return unit;
            default:
                String str = (String) obj2;
                List<ClosedTabGroup> list = (List) obj;
                list.getClass();
                Iterator it = list.iterator();
                int i2 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (((ClosedTabGroup) it.next()).id == j) {
                        i = i2;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (i >= 0) {
                    ClosedTabGroup group = (ClosedTabGroup) list.get(i);
                    Iterable iterable = group.tabs;
                    ArrayList arrayList = new ArrayList();
                    for (Object next2 : iterable) {
                        // Keeps every tab whose id differs from the string held in state.
                        if (!ObjectUtils.areEqual(((TabRestoreData) next2).id, str)) {
                            arrayList.add(next2);
                        }
                    }
                    // The argument list is edited in place, so it must allow set and remove. A
                    // group left with no tabs is removed rather than stored empty.
                    if (arrayList.isEmpty()) {
                        list.remove(i);
                    } else {
                        list.set(i, new ClosedTabGroup(group.id, group.metadata, arrayList));
                    }
                }
                return unit;
        }
    }
}
