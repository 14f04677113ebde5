/*
 * A value type for a menu layout: groups are MenuGroup items whose child keys give the shown
 * order, and keys holds the floating ones. copy builds changed layouts, and equals compares
 * layouts as values.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The layout of an editable menu: its groups of items in order, and the enabled keys no group
 * holds, which the menu hides (the menu editor lists them after its hidden-items header).
 */
public final class IconSpec {
    public final List groups;
    public final Set keys;

    public IconSpec(List groups, Set keys) {
        this.groups = groups;
        this.keys = keys;
    }

    /** Each bit set in mask keeps this spec's field instead of the passed value: 1 groups, 2 keys. */
    public static IconSpec copy(IconSpec spec, List groups, Set keys, int mask) {
        // Example: copy(spec, newGroups, null, 2) keeps spec.keys and takes newGroups, because
        // mask 2 has the groups bit clear and the keys bit set.
        return new IconSpec((mask & 1) != 0 ? spec.groups : groups, (mask & 2) != 0 ? spec.keys : keys);
    }

    /** The keys the menu shows, in menu order: the groups' items (the floating keys are hidden). */
    public final ArrayList orderedIds() {
        // Returns a new list on each call, in group order and then each group's child order; a key
        // held by two groups appears twice.
        ArrayList ids = new ArrayList();
        for (Object group : this.groups) {
            ids.addAll(((MenuGroup) group).getChildKeys());
        }
        return ids;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconSpec)) {
            return false;
        }
        IconSpec other = (IconSpec) obj;
        // Compared by value, so two specs built separately with equal lists and sets are equal.
        return Objects.equals(this.groups, other.groups) && Objects.equals(this.keys, other.keys);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.groups) * 31 + Objects.hashCode(this.keys);
    }

    @Override
    public final String toString() {
        return "IconSpec(groups=" + this.groups + ", keys=" + this.keys + ")";
    }
}
