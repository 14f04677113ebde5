/*
 * Holds the user's suggestion group set-up as an immutable value that also serves as a read-only
 * List of the enabled kinds. The constructor copies the groups and disabled kinds into
 * unmodifiable collections and works out the enabled list once, so get and size are plain lookups.
 * copy builds changed versions, choosing per bit of keep whether each part comes from the source
 * or the arguments. Several fields are aliases that share the same objects.
 */
package com.jp.adblock.obfuscated;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The suggestion groups the user set up: every group kind in display order, the kinds switched
 * off and the layout. As a list it holds the enabled kinds in order.
 */
public final class SuggestionList extends AbstractList<MenuKind> {
    /** The default order of the groups. */
    public static final List<MenuKind> ORDER = Collections.unmodifiableList(Arrays.asList(MenuKind.values()));
    /** Every group kind. */
    public static final List<MenuKind> all = ORDER;
    /** The name each kind is stored under in the groups preference. */
    public static final Map<MenuKind, String> KEYS;
    /** Same map as KEYS, used when the groups are written back. */
    public static final Map<MenuKind, String> labels;

    static {
        // An EnumMap iterates its kinds in declaration order.
        EnumMap<MenuKind, String> keys = new EnumMap<>(MenuKind.class);
        keys.put(MenuKind.ANSWER, "answer");
        keys.put(MenuKind.WEB, "web");
        keys.put(MenuKind.TABS, "tabs");
        keys.put(MenuKind.BOOKMARKS, "bookmarks");
        keys.put(MenuKind.HISTORY, "history");
        keys.put(MenuKind.DOWNLOADS, "downloads");
        keys.put(MenuKind.COPIED_LINK, "copied_link");
        keys.put(MenuKind.RECENT_SEARCHES, "recent_searches");
        keys.put(MenuKind.FREQUENT, "frequent");
        // Both names point at one unmodifiable map, so callers can change neither.
        KEYS = Collections.unmodifiableMap(keys);
        labels = KEYS;
    }

    /** All groups in the default order, none off, default layout. */
    public static final SuggestionList DEFAULT = new SuggestionList(ORDER, Collections.emptySet(), SuggestionMode.DEFAULT);
    /** What is used when the preferences cannot be read. */
    public static final SuggestionList EMPTY = DEFAULT;
    public static final SuggestionList fallback = DEFAULT;

    /** Every kind in display order, enabled or not. */
    public final List<MenuKind> groups;
    public final List<MenuKind> kinds;
    /** The kinds switched off. */
    public final Set<MenuKind> disabledGroups;
    public final Set<MenuKind> excluded;
    /** The layout; displayMode and style name the same value. */
    public final SuggestionMode mode;
    public final SuggestionMode displayMode;
    public final SuggestionMode style;
    private final List<MenuKind> enabled;

    public SuggestionList(List groups, Set disabledGroups, SuggestionMode mode) {
        // The collections are copied before wrapping, so later changes to the caller's list or set
        // do not reach this object.
        this.groups = Collections.unmodifiableList(new ArrayList<MenuKind>(groups));
        this.kinds = this.groups;
        this.disabledGroups = Collections.unmodifiableSet(new HashSet<MenuKind>(disabledGroups));
        this.excluded = this.disabledGroups;
        this.mode = mode;
        this.displayMode = mode;
        this.style = mode;
        // Computed last because enabledSources reads both groups and disabledGroups, which must
        // already be set.
        this.enabled = enabledSources();
    }

    /**
     * A copy with the given parts replaced. Bit 0 of keep keeps the groups of source, bit 1 its
     * disabled kinds, bit 2 its layout; a part whose bit is clear comes from the arguments.
     */
    public static SuggestionList copy(SuggestionList source, List groups, Set disabledGroups, SuggestionMode mode, int keep) {
        // Example: keep 5 (bits 0 and 2) keeps the groups and mode and takes disabledGroups from
        // the argument, while keep 7 gives an equal copy.
        if ((keep & 1) != 0) {
            groups = source.groups;
        }
        if ((keep & 2) != 0) {
            disabledGroups = source.disabledGroups;
        }
        if ((keep & 4) != 0) {
            mode = source.mode;
        }
        return new SuggestionList(groups, disabledGroups, mode);
    }

    public static SuggestionList copyWith(SuggestionList source, List groups, Set disabledGroups, SuggestionMode mode, int keep) {
        return copy(source, groups, disabledGroups, mode, keep);
    }

    /** The kinds switched on, in display order. */
    public ArrayList<MenuKind> enabledSources() {
        // Walks groups in order, so a kind that is in disabledGroups but absent from groups plays
        // no part.
        ArrayList<MenuKind> result = new ArrayList<>();
        for (MenuKind kind : groups) {
            if (!disabledGroups.contains(kind)) {
                result.add(kind);
            }
        }
        return result;
    }

    public boolean isEnabled(MenuKind kind) {
        // A kind missing from groups counts as disabled even when it is not in disabledGroups.
        return groups.contains(kind) && !disabledGroups.contains(kind);
    }

    @Override
    public MenuKind get(int index) {
        return enabled.get(index);
    }

    @Override
    public int size() {
        return enabled.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SuggestionList)) {
            // Against any other list it compares as a list, element by element over the enabled
            // kinds.
            return super.equals(o);
        }
        SuggestionList other = (SuggestionList) o;
        // Two SuggestionLists with the same enabled kinds still differ if their disabled sets or
        // modes differ.
        return groups.equals(other.groups) && disabledGroups.equals(other.disabledGroups) && mode == other.mode;
    }

    @Override
    public int hashCode() {
        // Mixes the same three parts that equals compares, so equal SuggestionLists get equal
        // hashes.
        return (groups.hashCode() * 31 + disabledGroups.hashCode()) * 31 + mode.hashCode();
    }

    @Override
    public String toString() {
        return "SuggestionList(groups=" + groups + ", disabledGroups=" + disabledGroups + ", mode=" + mode + ")";
    }
}
