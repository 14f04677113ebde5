/*
 * Builds the browser menu model. buildItemMap turns a MenuState into an insertion-ordered map from
 * item key to item. splitItems divides that map into the items named by an IconSpec's ordered ids
 * and the rest. createMenuItem turns one item into a displayable entry with click handlers. In the
 * split lists, every "save_as" item is followed by one sub-item per entry of saveAsItems.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class MenuItems {
    /**
     * Maps menu item ids, including the save_as sub-option ids, to a space-separated string of
     * extra words for that item.
     */
    public static final Map<String, String> searchAliases = MapFactory.mapOf(new ObjectPair[]{new ObjectPair("refresh_stop", "reload stop"), new ObjectPair("auto_rotate", "rotation orientation landscape portrait lock screen"), new ObjectPair("add_to_speed_dial", "speed dial home page shortcut pin"), new ObjectPair("add_to_bookmark", "bookmark save favorite favourite star"), new ObjectPair("forward", "next"), new ObjectPair("page_info", "site info security certificate permissions site settings cookies"), new ObjectPair("share", "send copy link open with app"), new ObjectPair("find_on_page", "search text find in page"), new ObjectPair("bookmarks", "favorites favourites saved"), new ObjectPair("history", "visited recent"), new ObjectPair("downloads", "files"), new ObjectPair("library", "bookmarks history downloads library"), new ObjectPair("dark_mode", "night theme black"), new ObjectPair("reader_mode", "reading article simplified text"), new ObjectPair("fullscreen", "immersive hide bars"), new ObjectPair("desktop_site", "pc computer laptop request desktop"), new ObjectPair("no_images", "data saver pictures text only"), new ObjectPair("allow_ads", "ad block adblock whitelist allowlist shield"), new ObjectPair("zoom", "text size font scale"), new ObjectPair("translate", "language"), new ObjectPair("new_tab", "open tab"), new ObjectPair("new_private_tab", "incognito private"), new ObjectPair("split_view", "two pages side by side multi window"), new ObjectPair("floating_tab", "picture in picture pip window bubble"), new ObjectPair("save_as", "export offline"), new ObjectPair("save_as.pdf", "pdf print document export"), new ObjectPair("save_as.image", "screenshot picture png full page capture export"), new ObjectPair("save_as.html", "web archive mht webpage offline export"), new ObjectPair("save_as.download", "save file offline"), new ObjectPair("page_media", "images videos pictures gallery media download"), new ObjectPair("add_to_launcher", "home screen shortcut icon"), new ObjectPair("settings", "preferences options"), new ObjectPair("back", "previous"), new ObjectPair("edit_menu", "customize customise reorder hide"), new ObjectPair("background", "wallpaper theme color colour gradient image picture photo home page appearance customize customise"), new ObjectPair("exit", "quit close")});

    /**
     * Entries with these keys get a second action wired in createMenuItem; all others get none.
     */
    public static final Set<String> pinnedIds = SetOps.setOf(new String[]{"add_to_bookmark", "add_to_speed_dial", "back", "forward"});

    /**
     * Items are taken from the map in the spec's id order, and ids with no map entry are skipped.
     * The second group keeps the map's insertion order and holds every item whose key the spec
     * does not list. The bundle receives the ordered list as is, then both lists with save_as
     * expanded. Example: ids [back, share] with map {share, back, exit} give [back, share] and
     * [exit].
     */
    public static final ObjectBundle splitItems(LinkedHashMap linkedHashMap, IconSpec sc) {
        ArrayList ids = sc.orderedIds();
        // Membership set used below to find the items the spec does not list.
        Set idSet = CollectionUtils2.toSet(ids);

        ArrayList<MenuItem3> arrayList = new ArrayList<>();
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            MenuItem3 menuItem3 = (MenuItem3) linkedHashMap.get((String) it.next());
            if (menuItem3 != null) {
                arrayList.add(menuItem3);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : linkedHashMap.values()) {
            if (!idSet.contains(((MenuItem3) obj).key)) {
                arrayList2.add(obj);
            }
        }
        return new ObjectBundle(arrayList, expandSaveAs(arrayList), expandSaveAs(arrayList2), (byte) 1);
    }

    // Follows every "save_as" item with one entry per save option.
    public static final ArrayList<MenuItem3> expandSaveAs(ArrayList<MenuItem3> arrayList) {
        ArrayList<MenuItem3> arrayList2 = new ArrayList<>();
        Iterator<MenuItem3> it = arrayList.iterator();
        while (it.hasNext()) {
            MenuItem3 next = it.next();

            // Every option is added when the current item is save_as, and none otherwise, so other
            // items pass through on their own.
            ArrayList<SaveAsOption> arrayList3 = new ArrayList<>();
            Iterator it2 = saveAsItems.iterator();
            while (it2.hasNext()) {
                SaveAsOption option = (SaveAsOption) it2.next();
                // Throws NullPointerException if saveAsItems holds a null entry.
                Objects.requireNonNull(option);
                if ("save_as".equals(next.key)) {
                    arrayList3.add(option);
                }
            }
            ArrayList arrayList4 = new ArrayList(CollectionUtils4.sizeOrDefault(arrayList3, 10));
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                SaveAsOption option = (SaveAsOption) it3.next();

                // Each sub-item takes its id, icon and title from the option, is never checked,
                // and copies the parent's enabled state.
                arrayList4.add(new MenuItem3(option.id, option.icon, option.titleRes, false, next.enabled, 8));
            }
            // The item comes first, then its sub-items. Example: [share, save_as] becomes [share,
            // save_as, save_as.pdf, save_as.image, save_as.html, save_as.download].
            ArrayList expanded = CollectionUtils2.plus(AnalyticsLogger.listOf(next), arrayList4);
            arrayList2.addAll(expanded);
        }
        return arrayList2;
    }

    /**
     * The first dispatcher handles the main click of every entry. The second is wired only for
     * keys in pinnedIds; for any other key the secondary action stays null. The title is resolved
     * from the item's string resource through the activity.
     */
    public static final MenuItem2 createMenuItem(Activity activity, MenuItem3 menuItem3, CommitListener actionDispatcher, CommitListener actionDispatcher2) {
        ImageMenuAction imageMenuAction = null;
        if (pinnedIds.contains(menuItem3.key)) {
            imageMenuAction = new ImageMenuAction(actionDispatcher2, menuItem3, (byte) 18);
        }
        String str = menuItem3.key;
        int i = menuItem3.iconRes;
        String string = activity.getString(menuItem3.titleRes);
        // Throws NullPointerException if getString returned null.
        string.getClass();
        DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(actionDispatcher, menuItem3, (byte) 11);
        return new MenuItem2(str, i, string, dispatchRunnable2, imageMenuAction, menuItem3.checked, menuItem3.enabled, menuItem3.isToggle);
    }

    /**
     * The order of this list sets the order of the sub-items placed after each save_as entry.
     */
    public static final List<SaveAsOption> saveAsItems = CollectionUtils3.listOf(new SaveAsOption[]{new SaveAsOption(R.drawable.ic_pdf_r_o, "save_as.pdf", R.string.save_as_pdf), new SaveAsOption(R.drawable.ic_image_black_24dp, "save_as.image", R.string.save_as_image), new SaveAsOption(R.drawable.ic_file_html, "save_as.html", R.string.save_as_html), new SaveAsOption(R.drawable.ic_file_download_black_24dp, "save_as.download", R.string.download_page)});

    /**
     * The allow_ads item is kept only while MyPrefMgr.isAdBlocked() returns true; every other item
     * is kept. Keys go into the map in provider order. A duplicate key keeps its first position
     * but takes the later item as its value, as LinkedHashMap.put does.
     */
    public static final LinkedHashMap buildItemMap(MenuState menuState) {
        Iterable buildMenuItems = MenuItemsProvider.buildMenuItems(menuState);

        ArrayList arrayList = new ArrayList();
        Iterator it = buildMenuItems.iterator();
        while (it.hasNext()) {
            MenuItem3 menuItem3 = (MenuItem3) it.next();
            String str = menuItem3.key;
            // Throws NullPointerException for an item with a null key.
            str.getClass();

            if (str.equals("allow_ads") ? MyPrefMgr.isAdBlocked() : true) {
                arrayList.add(menuItem3);
            }
        }
        // The initial capacity is derived from the kept item count, with a floor of 16 so small
        // menus still get at least the default table size.
        int capacity = MapFactory.capacityFor(CollectionUtils4.sizeOrDefault(arrayList, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            linkedHashMap.put(((MenuItem3) next).key, next);
        }
        return linkedHashMap;
    }
}
