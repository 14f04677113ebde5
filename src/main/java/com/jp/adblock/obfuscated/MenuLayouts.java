/*
 * Keeps saved menu layouts in step with the items a menu currently offers. load reads the stored
 * JSON for a style through parse; for the main grid it can also fall back to a separately stored
 * item order. It then passes the result, with the style's default layout, ordered keys and
 * required keys, through normalize, which is the one place the fitting rules are applied. save
 * writes the groups and hidden keys back to preferences in the form parse reads. An IconSpec pairs
 * the groups list with the keys set of hidden items.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fits a saved menu layout to the menu as it is now: unknown and repeated keys are dropped,
 * required keys are never hidden, and keys the layout does not name go where the default layout
 * puts them.
 */
public final class MenuLayouts {

    private MenuLayouts() {
    }

    /**
     * Returns layout with only keys of orderedKeys, each once. Without grouping, all items end up
     * in one group (the layout's first, else the default's first, else "main").
     */
    public static IconSpec normalize(IconSpec layout, IconSpec defaults, List orderedKeys, Set requiredKeys, boolean grouped) {
        // placed gathers every item key already put into a group. A false result from its add
        // marks a repeat, so only the first occurrence of a key across all groups survives.
        HashSet placed = new HashSet();
        ArrayList groups = new ArrayList();
        for (Object item : layout.groups) {
            MenuGroup group = (MenuGroup) item;
            ArrayList children = new ArrayList();
            for (Object child : group.children) {
                // Only item entries are checked; other children are kept as they are.
                if (!(child instanceof MenuItem4)) {
                    children.add(child);
                } else if (orderedKeys.contains(((MenuItem4) child).key) && placed.add(((MenuItem4) child).key)) {
                    children.add(child);
                }
            }
            // Each section is rebuilt through MenuGroup.copy with the filtered list as its
            // children.
            groups.add(MenuGroup.copy(group, null, null, null, children, 7));
        }
        // Ungrouped menus pour every section's children, in order, into a copy of the first
        // section; for example, sections A[x, y] and B[z] become A[x, y, z].
        if (!grouped && groups.size() > 1) {
            ArrayList children = new ArrayList();
            for (Object group : groups) {
                children.addAll(((MenuGroup) group).children);
            }
            MenuGroup first = MenuGroup.copy((MenuGroup) groups.get(0), null, null, null, children, 7);
            groups.clear();
            groups.add(first);
        }
        // This guarantees at least one group, so the placement loop below always has a last group
        // to fall back on and groups.size() - 1 is never -1.
        if (groups.isEmpty()) {
            groups.add(defaults.groups.isEmpty()
                    ? new MenuGroup("main", null, null, 12)
                    : MenuGroup.copy((MenuGroup) defaults.groups.get(0), null, null, null, new ArrayList(), 7));
        }

        // Keeps the layout's hidden keys that still exist, are not required and were not also
        // placed. A key that is both placed and listed as hidden therefore stays shown, and the
        // LinkedHashSet keeps the saved order.
        LinkedHashSet hidden = new LinkedHashSet();
        for (Object key : layout.keys) {
            if (orderedKeys.contains(key) && !requiredKeys.contains(key) && !placed.contains(key)) {
                hidden.add(key);
            }
        }

        // Keys the layout does not place: new items, and required keys it had hidden.
        for (Object key : orderedKeys) {
            if (placed.contains(key) || hidden.contains(key)) {
                continue;
            }
            // A key the layout never mentions, but which the defaults hide, starts out hidden.
            // Required keys skip this branch, so they always end up placed.
            if (defaults.keys.contains(key) && !requiredKeys.contains(key)) {
                hidden.add(key);
                continue;
            }
            // The item goes into the group whose key matches its group in the defaults, or else
            // into the last group. groupKeyOf gives null for a key the defaults don't place, and
            // key.equals(null) is false, so such a key lands last. For example, if the defaults
            // put a key in "tools" and the layout's groups are [main, extra], it is appended to
            // extra.
            String defaultGroup = groupKeyOf(defaults, (String) key);
            int target = groups.size() - 1;
            for (int i = 0; i < groups.size(); i++) {
                if (((MenuGroup) groups.get(i)).key.equals(defaultGroup)) {
                    target = i;
                    break;
                }
            }
            MenuGroup group = (MenuGroup) groups.get(target);
            // The children are copied into a fresh list before appending, and the group is
            // replaced at its index, so the group's existing children list is not modified.
            ArrayList children = new ArrayList(group.children);
            children.add(new MenuItem4((String) key));
            groups.set(target, MenuGroup.copy(group, null, null, null, children, 7));
            // Marking the key as placed stops a repeated key in orderedKeys from being appended a
            // second time.
            placed.add(key);
        }
        return new IconSpec(groups, hidden);
    }

    /**
     * The layout of config's menu as the user left it, fitted by normalize: the saved layout, else
     * (main grid only) the saved item order as the first section, else the default layout.
     */
    public static IconSpec load(MenuConfig config) {
        IconSpec defaults = (IconSpec) config.defaultLayout;
        // parse gives null when nothing is stored under this style's layout key, or when the
        // stored text is not a JSON object.
        IconSpec layout = parse(MyPrefMgr.getMenuLayout(config.style.layoutKey));
        // Only the main grid takes the separately stored item order. That order becomes the
        // children of the default first section, or of a new "main" one, with nothing hidden.
        if (layout == null && config.style == MainMenuStyle.MAIN_GRID && !MyPrefMgr.getMainMenuItemsOrder().isEmpty()) {
            ArrayList children = new ArrayList();
            for (Object key : MyPrefMgr.getMainMenuItemsOrder()) {
                children.add(new MenuItem4((String) key));
            }
            MenuGroup first = defaults.groups.isEmpty()
                    ? new MenuGroup("main", null, null, 12)
                    : (MenuGroup) defaults.groups.get(0);
            layout = new IconSpec(Collections.singletonList(MenuGroup.copy(first, null, null, null, children, 7)),
                    new LinkedHashSet());
        }
        // normalize runs whichever source was chosen, so even the bare defaults get the
        // required-key and grouping rules applied.
        return normalize(layout != null ? layout : defaults, defaults, config.orderedKeys, config.requiredKeys,
                config.grouped);
    }

    /** The layout of style's menu as the user edited it, else its default layout. */
    public static IconSpec menuSpecFor(MainMenuStyle style) {
        return load(MenuConfigFactory.createMenuConfig(style));
    }

    /** Saves layout as the style's edited layout: {"groups": [section...], "hidden": [key...]}. */
    public static void save(MainMenuStyle style, IconSpec layout) {
        JsonObject root = new JsonObject();
        JsonArrayElement groups = new JsonArrayElement();
        for (Object group : layout.groups) {
            // Each section is written by BrowserUtils.serializeTreeNode; parse reads it back with
            // BrowserUtils.parseTreeNode.
            groups.add(BrowserUtils.serializeTreeNode((MenuGroup) group));
        }
        root.add("groups", groups);
        JsonArrayElement hidden = new JsonArrayElement();
        for (Object key : layout.keys) {
            // Hidden keys become a JSON string array in the set's iteration order.
            hidden.add(new JsonPrimitive((String) key));
        }
        root.add("hidden", hidden);
        StringWriter out = new StringWriter();
        try {
            ClampUtils.writeElement(new com.google.gson.stream.JsonWriter(out), root);
        } catch (IOException e) {
            // A StringWriter does not fail.
            throw new IllegalStateException(e);
        }
        MyPrefMgr.setMenuLayout(style.layoutKey, out.toString());
    }

    /** Reads a layout written by save; null when there is none or it can't be read. */
    public static IconSpec parse(String json) {
        if (json == null) {
            return null;
        }
        JsonElement root;
        try {
            // Malformed text surfaces as a RuntimeException from the parser and is treated as
            // having no saved layout.
            root = ClampUtils.parseReader(new StringReader(json));
        } catch (RuntimeException e) {
            return null;
        }
        if (!(root instanceof JsonObject)) {
            return null;
        }
        ArrayList groups = new ArrayList();
        // A missing array reads as empty. Elements that are not objects, or that parseTreeNode
        // returns as null, are skipped, so one bad section does not discard the whole layout.
        for (Object element : BrowserUtils.getArrayOrEmpty((JsonObject) root, "groups").elements) {
            MenuGroup group = element instanceof JsonObject ? BrowserUtils.parseTreeNode((JsonObject) element) : null;
            if (group != null) {
                groups.add(group);
            }
        }
        LinkedHashSet hidden = new LinkedHashSet();
        for (Object element : BrowserUtils.getArrayOrEmpty((JsonObject) root, "hidden").elements) {
            // Entries that getStringValue gives as null are dropped, and repeated keys collapse
            // into one in the set.
            String key = BrowserUtils.getStringValue((JsonElement) element);
            if (key != null) {
                hidden.add(key);
            }
        }
        return new IconSpec(groups, hidden);
    }

    /** The key of the group of layout that holds the item, or null when none does. */
    private static String groupKeyOf(IconSpec layout, String itemKey) {
        // Groups are scanned in order, so if the defaults name a key in two groups, the first of
        // them wins.
        for (Object group : layout.groups) {
            if (((MenuGroup) group).getChildKeys().contains(itemKey)) {
                return ((MenuGroup) group).key;
            }
        }
        return null;
    }
}
