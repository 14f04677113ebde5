/*
 * Holds a menu group as a value object: key, title, style and child list, with equality, hashing
 * and a string form over all four. The short constructor and copy both read a bit mask to pick
 * defaults. In the constructor, bit 4 forces LIST style and bit 8 forces an empty child list. In
 * copy, each set bit (1 key, 2 title, 4 style, 8 children) takes that field from the source group.
 * getChildKeys reads keys only from MenuItem4 children.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MenuGroup implements Marker12 {
    public final String key;
    public final String title;
    public final MenuItemType style;
    public final List children;

    /**
     * The title is always empty here, and bits 1 and 2 of the mask are ignored; for example, i =
     * 12 gives LIST style and no children, whatever was passed.
     */
    public MenuGroup(String str, MenuItemType menuItemType, List list, int i) {
        this(str, "", (i & 4) != 0 ? MenuItemType.LIST : menuItemType, (i & 8) != 0 ? Collections.emptyList() : list);
    }

    public MenuGroup(String key, String title, MenuItemType style, List children) {
        // A null title throws NullPointerException; key, style and children are not checked here.
        title.getClass();
        this.key = key;
        this.title = title;
        this.style = style;
        this.children = children;
    }

    /** Copies the group, taking the fields flagged in {@code i} from {@code group}. */
    public static MenuGroup copy(MenuGroup group, String key, String title, MenuItemType style, List children, int i) {
        if ((i & 1) != 0) {
            key = group.key;
        }
        if ((i & 2) != 0) {
            title = group.title;
        }
        if ((i & 4) != 0) {
            style = group.style;
        }
        if ((i & 8) != 0) {
            children = group.children;
        }
        // The null checks run after defaults are filled in, so a null argument is accepted when
        // its bit pulls that field from group.
        group.getClass();
        key.getClass();
        title.getClass();
        style.getClass();
        children.getClass();
        return new MenuGroup(key, title, style, children);
    }

    /**
     * Filters children down to MenuItem4 entries, then maps each one to its key; other child types
     * are skipped, so the result can be shorter than children.
     */
    public final ArrayList getChildKeys() {
        ArrayList items = new ArrayList();

        for (Object element : this.children) {
            if (element instanceof MenuItem4) {
                items.add(element);
            }
        }

        ArrayList destination = new ArrayList(items.size());

        for (Object item : items) {
            destination.add(((MenuItem4) item).key);
        }

        return destination;
    }

    public int hashCode() {
        // Folds key, title, style and children with the multiplier 31, the same fields that equals
        // compares.
        int topTrimHash = (this.key.hashCode() * 31 + this.title.hashCode()) * 31;

        int bottomTrimHash = (this.style.hashCode() + topTrimHash) * 31;

        int hashCode = this.children.hashCode() + bottomTrimHash;

        return hashCode;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MenuGroup)) {
                return false;
            }

            MenuGroup otherGroup = (MenuGroup) other;
            if (!ObjectUtils.areEqual(this.key, otherGroup.key)) {
                return false;
            }

            if (!ObjectUtils.areEqual(this.title, otherGroup.title)) {
                return false;
            }

            // Style is compared by identity rather than by equals.
            if (this.style != otherGroup.style) {
                return false;
            }

            if (!ObjectUtils.areEqual(this.children, otherGroup.children)) {
                return false;
            }
        }

        return true;
    }

    public String toString() {
        return "MenuGroup(key=" + this.key + ", title=" + this.title + ", style=" + this.style + ", children=" + this.children + ")";
    }
}
