/*
 * Holds one site group and works out its path once, in the constructor; no field changes after
 * that.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One site group of the tab switcher: the tabs open on one host, with the host as key, the
 * label shown on its chip and the title shown over its menu. When the title is a parent domain
 * other than the label, the group sits under that domain and its path has both names.
 */
public final class TabInfo {
    public final String key;
    public final String label;
    public final String name;
    public final String title;
    public final List tabs;
    /** The names from the top group down to this one. */
    public final List<String> path;

    public TabInfo(String key, String label, String title, List tabs) {
        this.key = key;
        this.label = label;
        // name always holds the same value as label.
        this.name = label;
        this.title = title;
        this.tabs = tabs;
        // A null title, or one equal to the label, gives a one-name path. For title "b.c" and
        // label "a.b.c" the path is ["b.c", "a.b.c"], with the parent first.
        if (title != null && !title.equals(label)) {
            List<String> names = new ArrayList<>(2);
            names.add(title);
            names.add(label);
            // Both kinds of path list are unmodifiable, so callers cannot change a group's path.
            this.path = Collections.unmodifiableList(names);
        } else {
            this.path = Collections.singletonList(label);
        }
    }
}
