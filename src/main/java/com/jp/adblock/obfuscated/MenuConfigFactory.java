/*
 * Builds the menu configuration for each MainMenuStyle: a link context menu, a main grid or a main
 * list. Each style collects MenuItemInfo entries and their key set, then lays out MenuGroups of
 * MenuItem4 keys. buildSections keeps only the groups and items whose keys are in that set, and
 * collects enabled extra keys that no group lists. The grid style also reorders its keys by the
 * order saved in MyPrefMgr. Every style ends in a MenuConfig that carries the style, the items, a
 * key set, a flag and the section spec.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class MenuConfigFactory {

    /**
     * One-element set holding "settings", passed as the key set of MenuConfig for the grid and
     * list styles.
     */
    public static final Set settingKeys = BrowserUtils2.singletonSet("settings");

    // Drops disabled items and empty groups, and collects enabled extra keys that no group holds.
    public static IconSpec buildSections(HashSet enabled, MenuGroup[] sections, List extra) {
        // Children that are not MenuItem4 are always kept; a MenuItem4 stays only if its key is in
        // enabled. Each group is then rebuilt through MenuGroup.copy with the filtered children.
        ArrayList filteredSections = new ArrayList(sections.length);
        for (MenuGroup section : sections) {
            Iterable children = section.children;
            ArrayList keptChildren = new ArrayList();
            for (Object obj : children) {
                Marker12 marker = (Marker12) obj;
                if (!(marker instanceof MenuItem4) || enabled.contains(((MenuItem4) marker).key)) {
                    keptChildren.add(obj);
                }
            }
            filteredSections.add(MenuGroup.copy(section, null, null, null, keptChildren, 7));
        }

        // Groups left with no children after filtering are dropped, so an empty group never
        // reaches the IconSpec.
        ArrayList packedSections = new ArrayList();
        for (Object section : filteredSections) {
            if (!((MenuGroup) section).children.isEmpty()) {
                packedSections.add(section);
            }
        }

        // An extra key floats only if it is enabled and no section lists it. The LinkedHashSet
        // keeps the order of extra and drops duplicate keys.
        LinkedHashSet floating = new LinkedHashSet();
        for (Object obj : extra) {
            String key = (String) obj;
            if (!enabled.contains(key)) continue;
            boolean inSection = false;
            for (MenuGroup section : sections) {
                if (!section.getChildKeys().contains(key)) continue;
                inSection = true;
                break;
            }
            if (!inSection) {
                floating.add(obj);
            }
        }

        return new IconSpec(packedSections, floating);
    }

    public static ArrayList loadMenuItems() {
        // The items come from MenuItemsProvider with a fixed MenuState, and each one is reduced to
        // its icon, key and title resources.
        Iterable menuItems = MenuItemsProvider.buildMenuItems(new MenuState(false, false, false, false, false, null, true, false));
        int itemCount = CollectionUtils3.collectionSizeOrDefault(menuItems, 10);
        ArrayList result = new ArrayList(itemCount);
        for (MenuItem3 item : (Iterable<MenuItem3>) menuItems) {
            String key = item.key;
            int iconRes = item.iconRes;
            int titleRes = item.titleRes;
            result.add(new MenuItemInfo(iconRes, key, titleRes));
        }
        return result;
    }

    public static final MenuConfig createMenuConfig(MainMenuStyle style) {
        // getClass() serves as a null check, so a null style throws NullPointerException.
        style.getClass();
        int ordinal = style.ordinal();
        MenuItemType listType = MenuItemType.LIST;
        // Ordinal 2 is the link menu, with 14 fixed entries. Every key they hold is placed in
        // exactly one of the three groups below, so buildSections keeps all three groups whole and
        // nothing floats.
        if (ordinal == 2) {
            MenuItemInfo[] menuItems = {
                new MenuItemInfo(R.drawable.ic_add_new_tab_rounded, "open_in_new_tab", R.string.open_in_new_tab),
                new MenuItemInfo(R.drawable.wv_context_open_in_background, "open_in_background", R.string.add_in_new_background_tab),
                new MenuItemInfo(R.drawable.ic_add_private_tab, "open_in_private_tab", R.string.open_in_private_tab),
                new MenuItemInfo(R.drawable.ic_overview_eye_24dp, "quick_view", R.string.quick_view),
                new MenuItemInfo(R.drawable.ic_split_view, "open_in_split_view", R.string.open_in_split_view),
                new MenuItemInfo(R.drawable.ic_floating_tab, "open_in_floating_tab", R.string.open_in_floating_tab),
                new MenuItemInfo(R.drawable.ic_link_share, "share_link", R.string.share_or_open_with),
                new MenuItemInfo(R.drawable.ic_file_download_black_24dp, "download_link", R.string.download),
                new MenuItemInfo(R.drawable.ic_content_copy_black_24dp, "copy_link", R.string.copy_url),
                new MenuItemInfo(R.drawable.ic_search_by_title, "search_link_text", R.string.menu_search_link_text),
                new MenuItemInfo(R.drawable.ic_image_black_24dp, "open_image", R.string.open_image_in_new_tab),
                new MenuItemInfo(R.drawable.ic_image_download_new, "download_image", R.string.download_image),
                new MenuItemInfo(R.drawable.ic_image_search, "search_image", R.string.search_by_image),
                new MenuItemInfo(R.drawable.ic_image_share, "share_image", R.string.share_image)
            };
            List menuList = ArrayUtils.asList(menuItems);
            HashSet keys = new HashSet();
            for (Object o : menuList) {
                keys.add(((MenuItemInfo) o).key);
            }

            MenuGroup[] sections = {
                createGroup("open", listType, "open_in_new_tab", "open_in_background", "open_in_private_tab", "quick_view", "open_in_split_view", "open_in_floating_tab"),
                createGroup("link", listType, "share_link", "download_link", "copy_link", "search_link_text"),
                createGroup("image", listType, "open_image", "download_image", "search_image", "share_image")
            };

            IconSpec sectionSpec = buildSections(keys, sections, java.util.Collections.emptyList());
            return new MenuConfig(MainMenuStyle.LINK, menuList, java.util.Collections.emptySet(), true, sectionSpec);
        }

        // Ordinal 1 is the grid style: the keys from loadMenuItems minus "library", put in saved
        // order and placed in a single "grid" group.
        if (ordinal == 1) {
            ArrayList menuItems = loadMenuItems();
            HashSet keys = new HashSet();
            for (Object o : menuItems) {
                keys.add(((MenuItemInfo) o).key);
            }

            // "library" is kept out of the grid and passed as the extra list instead, so it comes
            // back as a floating key when it is enabled.
            List excludedKeys = AnalyticsLogger.listOf("library");
            ArrayList keyList = new ArrayList(CollectionUtils3.collectionSizeOrDefault(menuItems, 10));
            for (Object o : menuItems) {
                keyList.add(((MenuItemInfo) o).key);
            }

            ArrayList filteredKeys = new ArrayList();
            for (Object key : keyList) {
                if (!excludedKeys.contains((String) key)) {
                    filteredKeys.add(key);
                }
            }

            // Sort by the position each key has in the saved menu order
            List<String> order = MyPrefMgr.getMainMenuItemsOrder();
            order.getClass();
            // With no saved order, the keys keep the order that loadMenuItems gave them.
            if (!order.isEmpty()) {
                HashMap indexMap = new HashMap();
                int index = 0;
                for (String key : order) {
                    // idx can only go negative if the int counter overflows, and in that case
                    // throwIndexOverflow is called.
                    int idx = index++;
                    if (idx < 0) {
                        CollectionUtils2.throwIndexOverflow();
                        throw null;
                    }
                    // putIfAbsent keeps a key's first saved position when the saved order lists
                    // that key twice.
                    indexMap.putIfAbsent(key, idx);
                }
                ArrayList indexedKeys = new ArrayList();
                int position = 0;
                for (Object key : filteredKeys) {
                    // Each key is paired with its current position and then sorted by a
                    // SortComparator built over indexMap. That comparator decides where keys that
                    // are missing from the saved order end up.
                    indexedKeys.add(new IndexedValue(position++, key));
                }
                Iterable sortedIndexed = CollectionUtils.sortedWith(indexedKeys, new SortComparator(indexMap, (byte) 6));
                filteredKeys = new ArrayList(CollectionUtils3.collectionSizeOrDefault(sortedIndexed, 10));
                for (IndexedValue iv : (Iterable<IndexedValue>) sortedIndexed) {
                    filteredKeys.add((String) iv.value);
                }
            }

            ArrayList items = new ArrayList(CollectionUtils3.collectionSizeOrDefault(filteredKeys, 10));
            for (Object key : filteredKeys) {
                items.add(new MenuItem4((String) key));
            }

            MenuGroup[] sections = { new MenuGroup("grid", null, items, 6) };
            IconSpec sectionSpec = buildSections(keys, sections, excludedKeys);
            return new MenuConfig(MainMenuStyle.MAIN_GRID, menuItems, settingKeys, false, sectionSpec);
        }

        // Ordinal 0 is the list style, which has eight fixed groups.
        if (ordinal == 0) {
            ArrayList menuItems = loadMenuItems();
            HashSet keys = new HashSet();
            for (Object o : menuItems) {
                keys.add(((MenuItemInfo) o).key);
            }

            Set toggleKeys = MenuItemsProvider.TOGGLE_ITEM_KEYS;

            MenuGroup top = createGroup("top", MenuItemType.BUTTONS, "exit");
            MenuGroup pageSection = createGroup("page", MenuItemType.ICONS, "refresh_stop", "page_info", "add_to_speed_dial", "add_to_bookmark", "auto_rotate", "forward");
            // The tools group shows "library" when that key exists, and "downloads" otherwise.
            MenuGroup toolsSection = createGroup("tools", listType, "share", "find_on_page", keys.contains("library") ? "library" : "downloads");
            MenuGroup modesSection = createGroup("modes", listType, "dark_mode", "reader_mode", "fullscreen", "desktop_site", "no_images", "allow_ads");
            MenuGroup textSection = createGroup("text", listType, "zoom", "translate");
            MenuGroup privateSection = createGroup("private", listType, "new_tab", "new_private_tab", "split_view", "floating_tab");
            MenuGroup saveSection = createGroup("save", listType, "save_as", "page_media", "add_to_launcher");
            MenuGroup appSection = createGroup("app", listType, "back", "background", "settings", "edit_menu");

            MenuGroup[] sections = { top, pageSection, toolsSection, modesSection, textSection, privateSection, saveSection, appSection };
            // Example: if "library" exists and "downloads" is enabled, no group lists "downloads",
            // so it floats; without "library" it sits in tools and does not float. "bookmarks" and
            // "history" float whenever they are enabled, since no group lists them.
            IconSpec sectionSpec = buildSections(keys, sections, CollectionUtils2.listOfArray(new String[]{"bookmarks", "history", "downloads"}));
            return new MenuConfig(MainMenuStyle.MAIN_LIST, menuItems, settingKeys, true, sectionSpec);
        }

        // Any other ordinal goes to Assertions2.fail(); null is returned only if that call
        // returns.
        Assertions2.fail();
        return null;
    }

    /**
     * Wraps each key in a MenuItem4, in argument order, and puts them in a group with the given id
     * and item type.
     */
    public static MenuGroup createGroup(String id, MenuItemType itemType, String... keys) {
        ArrayList children = new ArrayList(keys.length);
        for (String key : keys) {
            children.add(new MenuItem4(key));
        }
        return new MenuGroup(id, itemType, children, 2);
    }
}
