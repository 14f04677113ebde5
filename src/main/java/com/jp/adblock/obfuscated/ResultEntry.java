/*
 * An immutable record of one menu item for searching: every field is final and set once in the
 * constructor. otherTitle is the only field documented as possibly null, and aliases holds the
 * extra keywords as a single string.
 */
package com.jp.adblock.obfuscated;

/**
 * One main menu item as the menu search sees it: its key (label), its title in the app's
 * language, its title from the other resources (or null), its extra search keywords, and whether
 * it is one of the items the menu does not list (shown).
 */
public final class ResultEntry {
    public final String label;
    public final String title;
    public final String otherTitle;
    public final String aliases;
    public final boolean shown;

    public ResultEntry(String label, String title, String otherTitle, String aliases, boolean shown) {
        this.label = label;
        this.title = title;
        this.otherTitle = otherTitle;
        this.aliases = aliases;
        this.shown = shown;
    }
}
