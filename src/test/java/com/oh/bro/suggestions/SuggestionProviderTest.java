package com.oh.bro.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.jp.adblock.obfuscated.AppUtils;
import com.jp.adblock.obfuscated.LocalSuggestions;
import com.jp.adblock.obfuscated.MenuKind;
import com.jp.adblock.obfuscated.SearchProvider;
import com.jp.adblock.obfuscated.SearchProviderRegistry;
import com.jp.adblock.obfuscated.SearchSuggestionItem;
import com.jp.adblock.obfuscated.SuggestionCache;
import com.jp.adblock.obfuscated.SuggestionGroup;
import com.jp.adblock.obfuscated.SuggestionsConfig;
import com.jp.adblock.obfuscated.SuggestionsController;
import com.jp.adblock.obfuscated.SuggestionsResult;
import com.jp.commons.preference.MyPrefMgr;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    @Test
    public void theChosenProvidersAnswerBecomesThePopupsWebRows() throws Exception {
        MyPrefMgr.init(RuntimeEnvironment.getApplication());
        MyPrefMgr.setSuggestionsProvider("Yahoo");
        MyPrefMgr.setPrivateSuggestionsProvider("DuckDuckGo");
        // The provider the suggestion fetcher picks for a normal and for a private tab.
        SearchProvider normal = SearchProviderRegistry.parse(MyPrefMgr.suggestionsProviderFor(false), SearchProvider.GOOGLE);
        SearchProvider inPrivate = SearchProviderRegistry.parse(MyPrefMgr.suggestionsProviderFor(true), SearchProvider.GOOGLE);
        assertEquals(SearchProvider.YAHOO, normal);
        assertEquals(SearchProvider.DUCKDUCKGO, inPrivate);

        // Fetched as the suggestion fetcher fetches it (SuggestionCache.fetch, then the provider's
        // own request), from a local server that answers only the provider's path and query with
        // an OpenSearch array (Yahoo's, with its trailing fields). The providers' addresses are
        // fixed in code, so the provider's client is swapped for one that sends there.
        Uri request = Uri.parse(normal.provider().buildQueryUrl("caf\u00e9", "en"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = "[\"caf\u00e9\",[\"caf\u00e9 au lait\",\"caf\u00e9 near me\"],[],{\"google:suggesttype\":[]}]"
                    .getBytes(StandardCharsets.UTF_8);
            boolean asked = exchange.getRequestURI().getRawPath().equals(request.getEncodedPath())
                    && exchange.getRequestURI().getRawQuery().equals(request.getEncodedQuery());
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(asked ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        Field client = SuggestionProvider.class.getDeclaredField("client");
        client.setAccessible(true);
        Object before = client.get(null);
        client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())).build());
        SuggestionCache cache = new SuggestionCache();
        List<String> web;
        try {
            web = cache.fetch(normal, "caf\u00e9", "en");
        } finally {
            client.set(null, before);
            server.stop(0);
        }
        assertEquals(Arrays.asList("caf\u00e9 au lait", "caf\u00e9 near me"), web);
        assertEquals(web, cache.get(normal, "caf\u00e9", "en"));

        // The popup's web group and its rows, with nothing local matching: the typed text itself
        // is not offered again.
        LocalSuggestions local = new LocalSuggestions(Collections.emptyMap(), Collections.emptyMap(), Collections.emptyList());
        List<String> answer = new ArrayList<>(web);
        answer.add(0, "caf\u00e9");
        SuggestionsResult result = AppUtils.buildGroupedResult("caf\u00e9", "caf\u00e9",
                LocalSuggestions.withWeb(local, answer), new SuggestionsConfig(new ArrayList(), 1));
        assertEquals(1, result.suggestions.size());
        SuggestionGroup group = result.suggestions.get(0);
        assertEquals(MenuKind.WEB, group.kind);
        List<String> rows = new ArrayList<>();
        for (Object item : group.items) {
            rows.add(((SearchSuggestionItem) SuggestionsController.toRow(item, "caf\u00e9")).suggestion.text);
        }
        assertEquals(web, rows);
    }
}
