/*
 * Checks the round trip between the menu editor's model (MultiPurposeHolder), the layouts stored
 * through MenuLayouts and the menus that read them. An edit in the model is saved under the
 * style's key, and menuSpecFor reads it back fitted to the style's config: unknown and repeated
 * keys dropped, missing items appended, and the default layout returned when the saved text can't
 * be read. The test that needs the full editor builds ItemAdapter without its constructor and sets
 * only the fields its hide toggle uses.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jp.commons.preference.MyPrefMgr;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The menu layouts the menu editor edits and the menus show: an edit made through the editor's
 * model is saved in the preferences and read back by the menus, fitted to the items that exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainMenuLayoutTest {

    @Before
    public void preferences() {
        // Preferences must be initialised before any layout is saved or loaded.
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void editedLayoutIsSavedAndReadBackByTheMenu() {
        MenuConfig config = MenuConfigFactory.createMenuConfig(MainMenuStyle.LINK);
        // Nothing is saved yet in this test, so load gives the config's default layout.
        IconSpec defaults = MenuLayouts.load(config);
        assertEquals(config.defaultLayout, defaults);

        // As the editor screen does: its model holds the "open" header, then that group's items.
        MultiPurposeHolder editor = new MultiPurposeHolder(config, defaults);
        // Entry 0 is the "open" header, so moving entry 1 to position 2 swaps the group's first
        // two items: open_in_background ends up before open_in_new_tab.
        assertTrue(editor.moveItem(1, 2));
        IconSpec edited = editor.toModel();
        MenuLayouts.save(MainMenuStyle.LINK, edited);

        IconSpec shown = MenuLayouts.menuSpecFor(MainMenuStyle.LINK);
        assertEquals(edited, shown);
        assertEquals(List.of("open_in_background", "open_in_new_tab"),
                ((MenuGroup) shown.groups.get(0)).getChildKeys().subList(0, 2));
    }

    @Test
    public void savedLayoutIsFittedToTheItemsThatExist() {
        MenuConfig config = MenuConfigFactory.createMenuConfig(MainMenuStyle.LINK);
        // An unknown key and a repeated one are dropped; the items the layout leaves out are added.
        List<Object> children = List.of(new MenuItem4("copy_link"), new MenuItem4("no_such_item"), new MenuItem4("copy_link"));
        MenuLayouts.save(MainMenuStyle.LINK, new IconSpec(
                List.of(new MenuGroup("link", "", MenuItemType.LIST, children)), new LinkedHashSet<>()));
        IconSpec fitted = MenuLayouts.menuSpecFor(MainMenuStyle.LINK);
        ArrayList keys = ((MenuGroup) fitted.groups.get(0)).getChildKeys();
        assertEquals("copy_link", keys.get(0));
        assertFalse(keys.contains("no_such_item"));
        // The distinct count and the full count both equal the config's key count, so no key
        // repeats and every item is present.
        assertEquals(config.orderedKeys.size(), new LinkedHashSet<>(keys).size());
        assertEquals(config.orderedKeys.size(), keys.size());

        // A saved layout that can't be read gives the default one.
        MyPrefMgr.setMenuLayout(MainMenuStyle.LINK.layoutKey, "{\"groups\": [");
        assertEquals(config.defaultLayout, MenuLayouts.menuSpecFor(MainMenuStyle.LINK));
    }

    /** An item hidden in the grid menu's editor (as its hide button does) leaves the grid. */
    @Test
    public void itemHiddenInTheEditorLeavesTheGrid() {
        MenuConfig config = MenuConfigFactory.createMenuConfig(MainMenuStyle.MAIN_GRID);
        MultiPurposeHolder editor = new MultiPurposeHolder(config, MenuLayouts.load(config));
        ArrayList entries = (ArrayList) editor.secondary;
        // Moves zoom's entry to the index the header entry holds; the grid built below is expected
        // to leave zoom out.
        assertTrue(editor.moveItem(entries.indexOf(new MenuItemEntry("zoom", false)), entries.indexOf(MenuHeaderEntry.INSTANCE)));
        MenuLayouts.save(MainMenuStyle.MAIN_GRID, editor.toModel());

        MenuState page = new MenuState(false, false, false, false, false, Boolean.FALSE, true, false);
        // The first part of the split holds the items the grid shows.
        ObjectBundle grid = MenuItems.splitItems(MenuItems.buildItemMap(page), MenuLayouts.menuSpecFor(MainMenuStyle.MAIN_GRID));
        List<String> shown = new ArrayList<>();
        for (Object item : (List) grid.first) {
            shown.add(((MenuItem3) item).key);
        }
        assertTrue(shown.contains("share"));
        assertFalse(shown.contains("zoom"));
    }

    /**
     * Unpaid, an item hidden and shown again in the menu editor (its hide button twice) goes back
     * to its place, as reordering needs premium. The editor is made without its constructor, which
     * stops at a string np.NPFog hides.
     */
    @Test
    public void itemShownAgainUnpaidKeepsItsPlace() throws Exception {
        // Not owned, so the editor takes its unpaid path.
        MyPrefMgr.applyPurchaseOwnership(OwnershipState.NOT_OWNED);
        MenuConfig config = MenuConfigFactory.createMenuConfig(MainMenuStyle.LINK);
        // allocateInstance creates the editor without running its constructor or field
        // initializers; only the four fields set below are filled in.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        ItemAdapter editor = (ItemAdapter) allocator.getClass().getMethod("allocateInstance", Class.class)
                .invoke(allocator, ItemAdapter.class);
        Object[] fields = {"menuStyle", MainMenuStyle.LINK, "menuConfig", config, "adapter", new MultiViewTypeAdapter(editor, (byte) 0),
                "editorModel", new MultiPurposeHolder(config, MenuLayouts.load(config))};
        for (int i = 0; i < fields.length; i += 2) {
            Field field = ItemAdapter.class.getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(editor, fields[i + 1]);
        }
        ArrayList entries = (ArrayList) editor.editorModel.secondary;
        // List positions are two rows below the entries (the spacer and the header).
        editor.toggleHidden(entries.indexOf(new MenuItemEntry("open_in_new_tab", false)) + 2);
        editor.toggleHidden(entries.indexOf(new MenuItemEntry("open_in_new_tab", true)) + 2);
        // The layout read back equals the default, so the item went back to its place rather than
        // to the end.
        assertEquals(config.defaultLayout, MenuLayouts.menuSpecFor(MainMenuStyle.LINK));
    }
}
