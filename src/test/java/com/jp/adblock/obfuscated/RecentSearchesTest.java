/*
 * Checks that RecentSearches keeps queries in the order they were made, moves a repeated query to
 * the newest end, caps the list at SuggestionsConfig.MAX_RECENT_SEARCHES and mirrors it in
 * MyPrefMgr's stored list. Each test initialises MyPrefMgr and clears the list first, because both
 * hold state shared across tests.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jp.commons.preference.MyPrefMgr;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentSearchesTest {

    @Test
    public void searchesAreRecordedListedAndClearedThroughThePreferences() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        RecentSearches.clear();
        for (String query : new String[]{"q1", "q2", "q3", "q4", "q5", "q6", "q3"}) {
            RecentSearches.add(query);
        }
        // The second "q3" is not stored twice: it leaves its old place and becomes the last,
        // newest entry.
        assertEquals(Arrays.asList("q1", "q2", "q4", "q5", "q6", "q3"), RecentSearches.getAll());
        // The preferences return the very same list, so the two never disagree.
        assertEquals(RecentSearches.getAll(), MyPrefMgr.getRecentSearches());

        RecentSearches.clear();
        assertTrue(RecentSearches.getAll().isEmpty());
        assertTrue(MyPrefMgr.getRecentSearches().isEmpty());
    }

    /** The lists of recent searches show up to six; the seventh search drops the oldest. */
    @Test
    public void asManySearchesAreKeptAsTheListsShow() {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        RecentSearches.clear();
        for (String query : new String[]{"q1", "q2", "q3", "q4", "q5", "q6", "q7"}) {
            RecentSearches.add(query);
        }
        // Seven adds against a cap of six drop the oldest, q1, so q2 is now first at index 0.
        assertEquals(SuggestionsConfig.MAX_RECENT_SEARCHES, RecentSearches.getAll().size());
        assertEquals("q2", RecentSearches.getAll().get(0));
    }
}
