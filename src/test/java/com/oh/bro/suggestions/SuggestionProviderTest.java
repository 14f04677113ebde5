package com.oh.bro.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SuggestionProviderTest {

    @Test
    public void eachProviderBuildsItsRequestWithTheEncodedQuery() {
        for (String key : SuggestionProvider.KEYS) {
            String url = SuggestionProvider.forKey(key).buildQueryUrl("cats & dogs", "en");
            assertTrue(key + ": " + url, url.startsWith("https://"));
            assertTrue(key + ": " + url, url.contains("cats+%26+dogs"));
        }
        assertTrue(SuggestionProvider.forKey("Bing").buildQueryUrl("x", "de").endsWith("&language=de"));
        assertNull(SuggestionProvider.forKey("nowhere"));
    }

    @Test
    public void answersAreParsedIntoDistinctSuggestionsUpToTheLimit() throws Exception {
        SuggestionProvider google = SuggestionProvider.forKey("google");
        assertEquals(Arrays.asList("cats", "cat food"),
                google.parse("[\"cat\",[\"cats\",\" \",\"cats\",\"cat food\",\"cat toys\"]]", 2));

        SuggestionProvider duck = SuggestionProvider.forKey("DuckDuckGo");
        assertEquals(Arrays.asList("duck", "duck tape"),
                duck.parse("[{\"phrase\":\"duck\"},{\"phrase\":\"duck tape\"}]", 8));
    }
}
