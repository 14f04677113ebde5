/*
 * Wraps one MenuGroup as a row of the editor list. Equality and hashing delegate to the group, so
 * two sections are equal exactly when their groups are.
 */
package com.jp.adblock.obfuscated;

/**
 * A section row of the menu editor's entry list; it stands for one MenuGroup of the edited menu.
 */
public final class MenuSection {
    public final MenuGroup group;

    public MenuSection(MenuGroup group) {
        // A null group fails here with a NullPointerException, before it can reach equals or
        // hashCode.
        group.getClass();
        this.group = group;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof MenuSection && this.group.equals(((MenuSection) other).group));
    }

    @Override
    public int hashCode() {
        return this.group.hashCode();
    }

    @Override
    public String toString() {
        return "MenuSection(group=" + this.group + ")";
    }
}
