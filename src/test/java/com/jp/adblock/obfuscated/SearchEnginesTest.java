/*
 * Builds the settings picker for an activity that is created but not started, drives its selection
 * listener and checks both the stored engine name and the search URL normalizeUrl builds from a
 * query. The engine name kept by MyPrefMgr is the state the picker, the custom engine store and
 * the address bar share, so each step sets it before reading a URL. indexOf finds an engine by its
 * name in the picker's adapter and fails the test when it is missing.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search engine picker of the settings (MainMenuManager.setupSearchEnginePickers) and the
 * search URL the address bar builds from a query with the engine chosen there. MainMenuManager
 * needs MyApp; MainActivity is created but not started (its onCreate stops at the NPFog-hidden
 * layout).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEnginesTest {

    @BeforeClass
    public static void keepCrashesInsteadOfExiting() {
        TestSupport.keepCrashesInsteadOfExiting();
    }

    /**
     * A linear scan comparing each adapter item with the name; the items are the engine names
     * themselves.
     */
    private static int indexOf(SpinnerAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void theEnginePickedBuildsTheSearchUrlOfAQuery() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MainMenuManager menu = new MainMenuManager(activity);
        // A saved engine, as the engine editor stores it; the picker offers it after the built-in ones.
        SearchEngines.saveCustomEngines(Arrays.asList(new CustomSearchEngine("Local",
                SearchEngines.normalizeUrl(" search.example/find?term=%s&src=oh "))));
        // The engine chosen before: the picker opens on it.
        MyPrefMgr.setSearchEngine("Qwant");
        // The shortcuts view is a plain FrameLayout, so its visibility alone shows how the picker
        // treats it.
        Spinner picker = new Spinner(activity);
        View shortcuts = new FrameLayout(activity);
        menu.setupSearchEnginePickers(picker, shortcuts, null);
        SpinnerAdapter engines = picker.getAdapter();
        assertEquals(indexOf(engines, "Qwant"), picker.getSelectedItemPosition());
        // Two entries beyond the built-in list, the saved engine being the first of them.
        assertEquals(SearchEngines.searchEngines.size() + 2, engines.getCount());
        // The saved engine's index equals the built-in count, so it sits right after the last
        // built-in engine.
        assertEquals(SearchEngines.searchEngines.size(), indexOf(engines, "Local"));

        // The user picks Bing: it is stored and the address bar searches with it.
        int bing = indexOf(engines, "Bing");
        // The listener is called directly, as a tap would call it once the picker is laid out.
        picker.getOnItemSelectedListener().onItemSelected(picker, null, bing, bing);
        assertEquals("Bing", MyPrefMgr.getSearchEngine());
        // Choosing Bing hides the shortcuts view that was passed in.
        assertEquals(View.GONE, shortcuts.getVisibility());
        // The query is form-encoded: the spaces become + and the & becomes %26.
        assertEquals("https://www.bing.com/search?q=cats+%26+dogs", UrlNavigationHelper.normalizeUrl("cats & dogs", true, false));

        // The saved engine (the editor selects it on save) puts the query at its "%s".
        MyPrefMgr.setSearchEngine("local");
        assertEquals("https://search.example/find?term=cats+%26+dogs&src=oh", UrlNavigationHelper.normalizeUrl("cats & dogs", true, false));
        assertTrue(SearchEngines.getEngineNames().contains("Local"));

        // An engine no longer known, or a saved one whose address has no host, searches with Google.
        MyPrefMgr.setSearchEngine("Gone");
        assertEquals("https://www.google.com/search?q=cats", UrlNavigationHelper.normalizeUrl("cats", true, false));
        SearchEngines.saveCustomEngines(Arrays.asList(new CustomSearchEngine("Local", "https:///find?q=")));
        MyPrefMgr.setSearchEngine("Local");
        assertEquals("https://www.google.com/search?q=cats", UrlNavigationHelper.normalizeUrl("cats", true, false));
    }
}
