/*
 * Shows a regex match's groups as a read-only collection. Index 0 is the whole match, followed by
 * each capture group, so the size is groupCount() + 1 and the list is never empty. Groups that
 * took no part in the match appear as null elements.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;
import kotlin.ranges.IntRange;

public final class RegexMatchList extends kotlin.collections.AbstractCollection {
    public final RegexMatchResult matchResult;

    public RegexMatchList(RegexMatchResult matchResult) {
        this.matchResult = matchResult;
    }

    @Override
    public final int getSize() {
        return matchResult.matcher.groupCount() + 1;
    }

    public final MatchGroup getElement(int index) {
        Matcher matcher = matchResult.matcher;
        IntRange range = ClampUtils.toRange(matcher.start(index), matcher.end(index));
        // Matcher.start gives -1 for a group that took no part in the match, and such a group
        // yields null instead of a MatchGroup.
        if (range.getFirst() < 0) {
            return null;
        }
        String group = matcher.group(index);
        Objects.requireNonNull(group);
        return new MatchGroup(group, range);
    }

    public final MatchGroup get(int index) {
        return getElement(index);
    }

    /** The group at the index the callback passes in. */
    public final MatchGroup getGroup(Integer index) {
        return getElement(index.intValue());
    }

    @Override
    public final boolean contains(Object element) {
        // Objects other than MatchGroup are never contained, while null passes on to the base
        // check, where it can match a missing group.
        if (element != null && !(element instanceof MatchGroup)) {
            return false;
        }
        return super.contains((MatchGroup) element);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Lazily maps each index from 0 to size - 1 to its group through the callback, so groups
        // are built while iterating.
        return new MappedIterator(new MappedSequence(kotlin.collections.CollectionsKt.asSequence(CollectionUtils3.indices(this)),
                new GestureCallback(this, (byte) 8)));
    }
}
