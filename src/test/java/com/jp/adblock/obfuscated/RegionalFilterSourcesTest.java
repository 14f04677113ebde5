/*
 * Hands refreshRegistry a fetch function that returns a built JSON index instead of downloading
 * one, then checks the saved file and what getSourcesForLocales picks from it. filter builds one
 * filter entry and index a whole groups-and-filters document around it. The static cachedSources
 * is nulled so picks are read from the saved file rather than memory, and nulled again at the end
 * so later tests start without it.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The regional filter registry update (AdFiltersUpdater.refreshRegionalSources): the downloaded
 * index, here a local body, parsed, saved and read back to pick the lists for the user's locales.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionalFilterSourcesTest {

    private static JSONObject filter(int id, int group, String url, String... languages) throws Exception {
        return new JSONObject().put("filterId", id).put("groupId", group).put("name", "List " + id)
                .put("downloadUrl", url).put("languages", new JSONArray(Arrays.asList(languages)));
    }

    /**
     * The five fixed entries cover the cases the picker must tell apart: a list outside group 7, a
     * plain http one, a deprecated one and two current https ones. The loop adds languageLists - 2
     * padding lists in made-up languages, so index(15) holds 18 filters and index(14) holds 17.
     */
    private static String index(int languageLists) throws Exception {
        JSONArray filters = new JSONArray()
                .put(filter(2, 1, "https://lists.example/2.txt", "fr"))
                .put(filter(98, 7, "http://lists.example/98.txt", "fr"))
                .put(filter(99, 7, "https://lists.example/99.txt", "fr").put("deprecated", true))
                .put(filter(16, 7, "https://lists.example/16_optimized.txt", "fr"))
                .put(filter(6, 7, "https://lists.example/6.txt", "de-DE"));
        for (int i = 0; i < languageLists - 2; i++) {
            filters.put(filter(300 + i, 7, "https://lists.example/" + (300 + i) + ".txt", "q" + i));
        }
        JSONArray groups = new JSONArray()
                .put(new JSONObject().put("groupId", 1).put("groupName", "Ad Blocking"))
                .put(new JSONObject().put("groupId", 7).put("groupName", "Language-specific"));
        return new JSONObject().put("groups", groups).put("filters", filters).toString();
    }

    /**
     * Reads the url of each picked FilterInfo so the lists can be compared by address and in
     * order.
     */
    private static List<String> urls(List<?> lists) {
        List<String> urls = new ArrayList<>();
        for (Object list : lists) {
            urls.add(((FilterInfo) list).url);
        }
        return urls;
    }

    @Test
    public void downloadedIndexIsSavedAndPicksTheListsForTheLocales() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RegionalFilterSources.cachedSources = null;
        String body = index(15);
        // The fetch ignores the url it is given and returns the body; true means the index was
        // accepted and written to disk.
        assertTrue(RegionalFilterSources.refreshRegistry(app, url -> body));
        File saved = new File(AppStorage.getStorageDir(app), "regional_sources");
        assertTrue(saved.isFile());

        // Read back from the saved registry: language-specific, https and current lists only,
        // two at most, in the locales' order.
        RegionalFilterSources.cachedSources = null;
        // Italian matches none of the lists, so only French and German can be picked.
        List<Locale> locales = Arrays.asList(Locale.CANADA_FRENCH, Locale.GERMANY, Locale.ITALIAN);
        List<?> picked = RegionalFilterSources.getSourcesForLocales(app, locales);
        // List 2 is outside the language group, 98 is plain http and 99 is deprecated, leaving 16
        // and 6, with French first because CANADA_FRENCH comes before GERMANY. The picked url
        // drops the "_optimized" part of the download address.
        assertEquals(Arrays.asList("https://lists.example/16.txt", "https://lists.example/6.txt"), urls(picked));
        // The French list comes back with id 116, not the 16 it had in the index.
        assertEquals(116, ((FilterInfo) picked.get(0)).id);
        // A language of a list's group matches it too ("lb" is listed with groups 6 and 16).
        assertEquals(Arrays.asList("https://lists.example/16.txt", "https://lists.example/6.txt"),
                urls(RegionalFilterSources.getSourcesForLocales(app, Arrays.asList(new Locale("lb")))));

        // No answer, or an index with too few lists, keeps the saved registry.
        List<?> before = RegionalFilterSources.cachedSources;
        // The file length is kept to show that a refused refresh leaves the saved registry
        // untouched.
        long savedLength = saved.length();
        assertFalse(RegionalFilterSources.refreshRegistry(app, url -> null));
        String shortIndex = index(14);
        // index(14) has one list fewer than index(15), and that is already too few for
        // refreshRegistry to accept it.
        assertFalse(RegionalFilterSources.refreshRegistry(app, url -> shortIndex));
        assertSame(before, RegionalFilterSources.cachedSources);
        assertEquals(savedLength, saved.length());
        // Leaves no cached registry behind for other tests.
        RegionalFilterSources.cachedSources = null;
    }
}
