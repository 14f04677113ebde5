/*
 * Ties each tab bar choice in settings to its label string, in the order the choices are listed.
 */
package com.jp.adblock.obfuscated;

/**
 * Labels of the tab bar choices in the settings screen, in TabBarMode's order: never, always,
 * only in landscape.
 */
public enum ToolbarStyle {
    OFF(com.oh.bro.R.string.tab_bar_off),
    ALWAYS(com.oh.bro.R.string.tab_bar_always),
    LANDSCAPE(com.oh.bro.R.string.tab_bar_landscape);

    /**
     * A string resource id for the label.
     */
    public final int labelRes;

    ToolbarStyle(int labelRes) {
        this.labelRes = labelRes;
    }
}
