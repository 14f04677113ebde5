/*
 * Tests how the address bar's suggestions are built. It covers each SuggestionProvider's request
 * URL and answer parsing, and which provider is chosen for normal and private tabs. The chosen
 * provider's answer is fetched through SuggestionCache from a local HttpServer, reached by
 * swapping the provider's static HTTP client, and then grouped into the popup's web rows. It also
 * covers calculator and unit-conversion answers, the answer row's click actions, and the order and
 * blank-address filtering of history and bookmark rows. controllerFor assembles a
 * SuggestionsController without its constructor, sets its fields reflectively and runs one
 * filtering pass whose result reaches the controller's show. rowsFor then reads the rows shown
 * from the adapter's source.
 */
package com.oh.bro.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jp.adblock.obfuscated.AnswerClickListener;
import com.jp.adblock.obfuscated.AnswerItem;
import com.jp.adblock.obfuscated.AppUtils;
import com.jp.adblock.obfuscated.CalculatorAnswer;
import com.jp.adblock.obfuscated.ContinuationContext;
import com.jp.adblock.obfuscated.Database;
import com.jp.adblock.obfuscated.DefaultResourceSource;
import com.jp.adblock.obfuscated.FilterSuspendContinuation;
import com.jp.adblock.obfuscated.ListResourceSource;
import com.jp.adblock.obfuscated.LocalSuggestions;
import com.jp.adblock.obfuscated.MenuKind;
import com.jp.adblock.obfuscated.PageSuggestionItem;
import com.jp.adblock.obfuscated.PersistentLink;
import com.jp.adblock.obfuscated.SearchProvider;
import com.jp.adblock.obfuscated.SearchProviderRegistry;
import com.jp.adblock.obfuscated.ResourceRequest2;
import com.jp.adblock.obfuscated.ResourceSource;
import com.jp.adblock.obfuscated.SearchSuggestionItem;
import com.jp.adblock.obfuscated.StateHolder;
import com.jp.adblock.obfuscated.StorageHolder;
import com.jp.adblock.obfuscated.SuggestionAdapter;
import com.jp.adblock.obfuscated.SuggestionCache;
import com.jp.adblock.obfuscated.SuggestionFetcher;
import com.jp.adblock.obfuscated.SuggestionGroup;
import com.jp.adblock.obfuscated.SuggestionsConfig;
import com.jp.adblock.obfuscated.SuggestionsController;
import com.jp.adblock.obfuscated.SuggestionsResult;
import com.jp.adblock.obfuscated.SuggestionsStyle;
import com.jp.adblock.obfuscated.TabItem;
import com.jp.adblock.obfuscated.TabSuggestionItem;
import com.jp.adblock.obfuscated.TestSupport;
import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.utils.MyClipboardUtils;
import com.oh.bro.data.objectbox.HistoryEntity;
import com.oh.bro.db.bookmarks.BookmarkType;
import com.oh.bro.view.MyEditText.MyInlinerEditText;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import io.objectbox.BoxStore;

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
        // Every key in KEYS must give an https URL with the query form-encoded: each space becomes
        // a plus and the ampersand becomes %26.
        for (String key : SuggestionProvider.KEYS) {
            String url = SuggestionProvider.forKey(key).buildQueryUrl("cats & dogs", "en");
            assertTrue(key + ": " + url, url.startsWith("https://"));
            assertTrue(key + ": " + url, url.contains("cats+%26+dogs"));
        }
        // The Bing request ends with its language parameter, and a key that matches no provider
        // yields null.
        assertTrue(SuggestionProvider.forKey("Bing").buildQueryUrl("x", "de").endsWith("&language=de"));
        assertNull(SuggestionProvider.forKey("nowhere"));
    }

    @Test
    public void answersAreParsedIntoDistinctSuggestionsUpToTheLimit() throws Exception {
        SuggestionProvider google = SuggestionProvider.forKey("google");
        // Traced with limit 2: "cats" is kept, the blank " " is dropped, the second "cats" is a
        // duplicate, "cat food" fills the limit, so "cat toys" is never reached.
        assertEquals(Arrays.asList("cats", "cat food"),
                google.parse("[\"cat\",[\"cats\",\" \",\"cats\",\"cat food\",\"cat toys\"]]", 2));

        SuggestionProvider duck = SuggestionProvider.forKey("DuckDuckGo");
        // The DuckDuckGo answer is a list of objects whose phrase fields are read in order; the
        // limit of 8 exceeds the two phrases, so both come back.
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
        // Port 0 lets the system pick a free loopback port, read back after start().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = "[\"caf\u00e9\",[\"caf\u00e9 au lait\",\"caf\u00e9 near me\"],[],{\"google:suggesttype\":[]}]"
                    .getBytes(StandardCharsets.UTF_8);
            // Only a request with the provider's exact raw path and query gets 200; anything else
            // gets 404, so a wrongly built request cannot return these suggestions.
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
        // client is static, so it is read and written with a null receiver; the previous client is
        // saved and restored in the finally block even if the fetch throws.
        Field client = SuggestionProvider.class.getDeclaredField("client");
        client.setAccessible(true);
        Object before = client.get(null);
        // The interceptor keeps each request's path and query and rewrites only the scheme, host
        // and port to the local server.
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
        // get is called after the server has stopped and must give the same list that fetch
        // returned.
        assertEquals(web, cache.get(normal, "caf\u00e9", "en"));

        // The popup's web group and its rows, with nothing local matching: the typed text itself
        // is not offered again.
        LocalSuggestions local = new LocalSuggestions(Collections.emptyMap(), Collections.emptyMap(), Collections.emptyList());
        List<String> answer = new ArrayList<>(web);
        // The typed text is put first into the answer, so the row check below shows that
        // buildGroupedResult leaves the text itself out of the web rows.
        answer.add(0, "caf\u00e9");
        SuggestionsResult result = AppUtils.buildGroupedResult("caf\u00e9", "caf\u00e9",
                LocalSuggestions.withWeb(local, answer), new SuggestionsConfig(new ArrayList(), 1));
        // With nothing local to match, the web group is the only group.
        assertEquals(1, result.suggestions.size());
        SuggestionGroup group = result.suggestions.get(0);
        assertEquals(MenuKind.WEB, group.kind);
        List<String> rows = new ArrayList<>();
        for (Object item : group.items) {
            // toRow maps each group item to the row the list shows; every one here is a
            // SearchSuggestionItem, whose text is collected.
            rows.add(((SearchSuggestionItem) SuggestionsController.toRow(item, "caf\u00e9")).suggestion.text);
        }
        assertEquals(web, rows);
    }

    @Test
    public void typedArithmeticOrAConversionIsAnsweredFirst() throws Exception {
        List rows = rowsWhileTyping("2+3*4");
        CalculatorAnswer answer = ((AnswerItem) rows.get(0)).answer;
        // Multiplication binds tighter: 3*4 = 12, plus 2 gives 14; the answer's text keeps the
        // whole expression.
        assertEquals(Arrays.asList("14", "2+3*4"), Arrays.asList(answer.value, answer.text));
        // The open tab that matches the text follows the answer.
        assertTrue(rows.get(rows.size() - 1) instanceof TabSuggestionItem);

        answer = ((AnswerItem) rowsWhileTyping("5 km to m").get(0)).answer;
        // 5 km times 1000 gives 5000 m; the answer's text is only the quantity, "5 km".
        assertEquals(Arrays.asList("5000 m", "5 km"), Arrays.asList(answer.value, answer.text));
        // The offsets of a temperature leave no float error: freezing point is 0.
        assertEquals("0 \u00b0C", ((AnswerItem) rowsWhileTyping("32 f to c").get(0)).answer.value);
        // 1,000 is read as 1000; 2^3 = 8, 1000 - 8 = 992, and 992 / -4 = -248, so a minus sign in
        // front of the divisor is accepted.
        answer = ((AnswerItem) rowsWhileTyping("(1,000 - 2^3) / -4").get(0)).answer;
        assertEquals("-248", answer.value);

        // Words, a lone number, text left after the expression, a bracket left open, a division
        // by zero and units of two kinds give no answer.
        for (String text : new String[] {"hello world", "1234", "2+3 apples", "(2+3", "1/0", "5 km to kg"}) {
            for (Object row : rowsWhileTyping(text)) {
                // Other rows may appear for these texts; only an answer row fails the check.
                assertFalse(text, row instanceof AnswerItem);
            }
        }
    }

    @Test
    public void aTemperatureConversionKeepsItsTenDigitsAndFreezingPointIsZero() {
        // (32.5 - 32) × 5/9 = 0.2777…, shown with ten digits after the point; "in" works like "to"
        // as the conversion word.
        assertEquals("0.2777777778 \u00b0C", StorageHolder.evaluate("32.5 f in c").value);
        assertEquals("0 \u00b0C", StorageHolder.evaluate("32 f in c").value);
    }

    @Test
    public void theAnswerRowFillsTheAddressFieldAndCopiesTheNumberWithoutItsUnit() throws Exception {
        // Only ANSWER is on, so the first row of the list is the answer.
        SuggestionsController controller = controllerFor("5 km in miles", DefaultResourceSource.INSTANCE, MenuKind.ANSWER);
        CalculatorAnswer answer = ((AnswerItem) ((StateHolder) controller.adapter.source).currentList.get(0)).answer;
        View row = new View(RuntimeEnvironment.getApplication());
        // The row's listeners as the suggestion list binds them: 0 for the row, 1 for its copy button.
        new AnswerClickListener(controller.adapter, answer, (byte) 0).onClick(row);
        new AnswerClickListener(controller.adapter, answer, (byte) 1).onClick(row);
        // 5 / 1.609344 ≈ 3.106855961, so both the field and the clipboard get the bare number with
        // no unit after it.
        assertEquals("3.106855961", controller.inputField.getText().toString());
        assertEquals("3.106855961", MyClipboardUtils.getTextFromClipboard(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theHistoryListShowsTheNewestVisitsFirstAndNoBlankAddress() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        try {
            // With id 0 the store assigns ids. Visit times are 1000, 3000 and 2000 ms with scores
            // 5, 1 and 9. The list must run newest first, the 3000 visit before the 1000 one
            // despite its lower score. The blank address is dropped even though it has the highest
            // score.
            Database.history().putBatch(Arrays.asList(
                    new HistoryEntity(0L, "Garden notes", "https://old.example/", new Date(1000L), 5.0),
                    new HistoryEntity(0L, "Travel notes", "https://new.example/", new Date(3000L), 1.0),
                    new HistoryEntity(0L, "Lost notes", " ", new Date(2000L), 9.0)));
            // A list source for history drives the full history list, unlike the typing source in
            // the next test.
            List rows = rowsFor("notes", new ListResourceSource(MenuKind.HISTORY, 100), MenuKind.HISTORY);
            assertEquals(Arrays.asList("https://new.example/", "https://old.example/"), pageUrls(rows));
        } finally {
            TestSupport.closePublishedStore(store);
        }
    }

    @Test
    public void whileTypingARecentVisitOutranksManyOldOnesAndABlankAddressIsLeftOut() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        try {
            long now = System.currentTimeMillis();
            // 120 × 86,400,000 ms puts the older visit 120 days back with score 4, against a visit
            // made now with score 1; while typing, the recent one must come first.
            Database.history().putBatch(Arrays.asList(
                    new HistoryEntity(0L, "Garden notes", "https://old.example/", new Date(now - 120L * 86400000L), 4.0),
                    new HistoryEntity(0L, "Travel notes", "https://new.example/", new Date(now), 1.0),
                    new HistoryEntity(0L, "Lost notes", " ", new Date(now), 9.0)));
            List rows = rowsFor("notes", DefaultResourceSource.INSTANCE, MenuKind.HISTORY);
            assertEquals(Arrays.asList("https://new.example/", "https://old.example/"), pageUrls(rows));
        } finally {
            TestSupport.closePublishedStore(store);
        }
    }

    @Test
    public void aBookmarkWithABlankAddressIsNotSuggested() throws Exception {
        BoxStore store = TestSupport.openPublishedStore();
        try {
            // Both titles match "notes"; only the bookmark with a real address may appear, and it
            // is the only page row expected.
            Database.bookmarks().insert(new PersistentLink("Lost notes", " ", BookmarkType.BOOKMARK, "0", 0, null, null, 0x20));
            Database.bookmarks().insert(new PersistentLink("Notes", "https://notes.example/", BookmarkType.BOOKMARK, "0", 1, null, null, 0x20));
            List rows = rowsFor("notes", DefaultResourceSource.INSTANCE, MenuKind.BOOKMARKS);
            assertEquals(Collections.singletonList("https://notes.example/"), pageUrls(rows));
        } finally {
            TestSupport.closePublishedStore(store);
        }
    }

    /**
     * Keeps only page rows, skipping tab and answer rows, and returns their URLs in list order.
     */
    private static List<String> pageUrls(List rows) {
        List<String> urls = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof PageSuggestionItem) {
                urls.add(((PageSuggestionItem) row).page.url);
            }
        }
        return urls;
    }

    private static List rowsWhileTyping(String text) throws Exception {
        return rowsFor(text, DefaultResourceSource.INSTANCE, MenuKind.ANSWER, MenuKind.TABS);
    }

    /**
     * The rows the suggestion list shows for the text, fetched as the controller's refresh fetches
     * them from the given source (one open tab titled with the text; the given kinds on), and shown
     * through its own show(). The controller is made without its constructor, which stops at its
     * hidden views; it gets an address field of its own.
     */
    private static List rowsFor(String text, ResourceSource source, MenuKind... kinds) throws Exception {
        // The adapter's source is a StateHolder whose currentList holds what show() last received.
        return ((StateHolder) controllerFor(text, source, kinds).adapter.source).currentList;
    }

    /** The controller that shows the rows of rowsFor. */
    private static SuggestionsController controllerFor(String text, ResourceSource source, MenuKind... kinds) throws Exception {
        // allocateInstance creates the controller without running any constructor, leaving every
        // field at its default until the loop below sets it.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        SuggestionsController controller = (SuggestionsController) allocator.getClass()
                .getMethod("allocateInstance", Class.class).invoke(allocator, SuggestionsController.class);
        SuggestionsStyle style = new SuggestionsStyle();
        // Name and value pairs set on the controller by reflection, private fields included; the
        // adapter is given the same style object stored as suggestionItems.
        Object[] fields = {"suggestionItems", style, "adapter", new SuggestionAdapter(controller, style),
                "chipContainer", new LinearLayout(RuntimeEnvironment.getApplication()),
                "chipScroll", new HorizontalScrollView(RuntimeEnvironment.getApplication()),
                "inputField", new MyInlinerEditText(RuntimeEnvironment.getApplication())};
        for (int i = 0; i < fields.length; i += 2) {
            Field field = SuggestionsController.class.getDeclaredField((String) fields[i]);
            field.setAccessible(true);
            field.set(controller, fields[i + 1]);
        }
        // Only the kinds passed in are enabled for this pass.
        SuggestionsConfig config = new SuggestionsConfig(new ArrayList(Arrays.asList(kinds)), 0);
        // The unconfined dispatcher starts the fetch's work in the calling thread. The
        // ContinuationContext names the controller's show(SuggestionsState) by its JVM descriptor,
        // so the fetcher's result is delivered to it.
        SuggestionFetcher fetcher = new SuggestionFetcher(GlobalScope.INSTANCE, Dispatchers.getUnconfined(),
                new StorageHolder(controller), config, new ContinuationContext(1, controller, SuggestionsController.class,
                "show", "show(Lcom/oh/bro/suggestions/SuggestionsState;)V", 0, (byte) 8));
        // The request carries the text twice and one open tab titled with the text plus " notes",
        // so tab rows have a match.
        ResourceRequest2 request = new ResourceRequest2(text, text,
                Collections.singletonList(new TabItem("t1", text + " notes", "https://notes.example/")),
                null, Collections.emptyList(), false);
        // runBlocking returns only after the filtering pass completes, so currentList is filled
        // when the controller is returned.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new FilterSuspendContinuation(source,
                fetcher, request, AppUtils.parseProcessingState(text), config, null));
        return controller;
    }
}
