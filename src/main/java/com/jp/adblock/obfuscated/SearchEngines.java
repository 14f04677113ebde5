/*
 * Resolves search-engine choices to query URLs. A fixed list of built-in engines, each a name, a
 * URL prefix ending in its query parameter, and the parameter name, is indexed by lower-cased name
 * at class load. User-defined engines are stored in MyPrefMgr as a JSON array of name/url objects
 * and re-read by loadCustomEngines on each lookup. getSearchUrl and getEngineName try the built-in
 * map first, then the custom list, then a default. buildSearchTemplate turns a custom URL into a
 * template holding "%s". parseQuery works the other way, pulling the query out of a built-in
 * engine's result URL.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class SearchEngines {

    /**
     * Order matters: the first entry is the default name returned by getEngineName, and parseQuery
     * picks the first engine whose prefix and path match.
     */
    public static final List searchEngines = CollectionUtils3.asList(new SearchEngine[]{
            new SearchEngine("Google", "https://www.google.com/search?q=", "q"),
            new SearchEngine("DuckDuckGo", "https://duckduckgo.com/?q=", "q"),
            new SearchEngine("DuckDuckGo Lite", "https://lite.duckduckgo.com/lite/?q=", "q"),
            new SearchEngine("Bing", "https://www.bing.com/search?q=", "q"),
            new SearchEngine("Yahoo", "https://search.yahoo.com/search?p=", "p"),
            new SearchEngine("StartPage", "https://www.startpage.com/do/search?query=", "query"),
            new SearchEngine("Ask", "https://www.ask.com/web?q=", "q"),
            new SearchEngine("Baidu", "https://www.baidu.com/s?wd=", "wd"),
            new SearchEngine("Yandex", "https://yandex.ru/yandsearch?text=", "text"),
            new SearchEngine("Searx", "https://searx.be/?q=", "q"),
            new SearchEngine("Qwant", "https://www.qwant.com/?q=", "q"),
            new SearchEngine("Ekoru", "https://www.ekoru.org/?q=", "q"),
            new SearchEngine("Naver", "https://m.search.naver.com/search.naver?query=", "query"),
            new SearchEngine("Ecosia", "https://www.ecosia.org/search?q=", "q")
    });

    /** Built-in engines keyed by their lower-cased name. */
    public static final LinkedHashMap searchEnginesByName;

    static {
        // Sizes the map to hold every entry without rehashing, with a floor of 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(searchEngines, 10));
        LinkedHashMap linkedHasMap0 = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Iterator iterator0 = searchEngines.iterator(); iterator0.hasNext(); ) {
            Object object0 = iterator0.next();
            // Keys are lower-cased with Locale.ROOT so lookups do not depend on the device locale;
            // a later engine with the same lower-cased name would replace an earlier one.
            String string0 = ((SearchEngine) object0).name.toLowerCase(Locale.ROOT);
            string0.getClass();
            linkedHasMap0.put(string0, object0);
        }

        searchEnginesByName = linkedHasMap0;
    }

    /** Returns the search query of a built-in engine's result URL, or null. */
    public static final String parseQuery(String url) {
        // Null or empty input and any exception while parsing return null.
        if ((url != null) && (url.length() != 0)) {
            try {
                Uri uri = Uri.parse(url);
                uri.getClass();
                String path = uri.getPath();
                String s;

                // The path is lower-cased for comparison, and a missing path counts as empty.
                if (path != null) {
                    String pathLowerCase = path.toLowerCase(Locale.ROOT);
                    pathLowerCase.getClass();
                    s = pathLowerCase;
                } else {
                    s = "";
                }

                SearchEngine engine = null;

                for (Iterator iterator0 = searchEngines.iterator(); iterator0.hasNext(); ) {
                    Object object0 = iterator0.next();
                    SearchEngine se = (SearchEngine) object0;

                    Uri uriEngine = Uri.parse(se.url);
                    uriEngine.getClass();
                    String pathEngine = uriEngine.getPath();
                    String s2;

                    if (pathEngine != null) {
                        String pathEngineLowerCase = pathEngine.toLowerCase(Locale.ROOT);
                        pathEngineLowerCase.getClass();
                        s2 = pathEngineLowerCase;
                    } else {
                        s2 = "";
                    }

                    // Case-sensitive prefix test of the full URL against the engine's URL.
                    if (StringsKt.startsWith(url, se.url, false)) {
                        // The path must equal the engine's path or lie beneath it; for example,
                        // engine path "/search" accepts "/search" and "/search/x" but not
                        // "/searchx".
                        if ((!s.equals(s2)) && (!StringsKt.startsWith(s, s2 + "/", false))) {
                            continue;
                        }

                        String uriString = uri.toString();
                        uriString.getClass();
                        // Also requires the text "param=" somewhere in the URL, such as "q=" or
                        // "wd=".
                        if (!StringUtils.contains(uriString, se.queryParam + "=", false)) {
                            continue;
                        }

                        engine = se;
                        break;
                    }
                }

                // An engine with an empty parameter name yields null.
                if (engine != null) {
                    String queryKey = engine.queryParam;
                    if (queryKey.length() != 0) {
                        // An absent or empty parameter value yields null.
                        String queryParameter = uri.getQueryParameter(queryKey);
                        if (queryParameter != null && queryParameter.length() > 0) {
                            return queryParameter;
                        }

                        return null;
                    }
                }
            } catch (Exception exception) {
            }
        }

        return null;
    }

    /**
     * Compares the trimmed input with each saved name, ignoring case, and returns the first match
     * or null; a null input matches nothing, since equalsIgnoreCase(null) is false.
     */
    public static final CustomSearchEngine findCustomEngine(String str) {
        // Reads and parses the stored JSON on every call.
        List engines = loadCustomEngines();
        Iterator iterator0 = engines.iterator();

        Object returnValue = null;

        while (iterator0.hasNext()) {
            Object object0 = iterator0.next();
            CustomSearchEngine e = (CustomSearchEngine) object0;

            String name = e.name;
            String string1 = null;

            if (str != null) {
                string1 = StringUtils.trim(str).toString();
            }

            if (name.equalsIgnoreCase(string1)) {
                returnValue = object0;
                break;
            }
        }

        return (CustomSearchEngine) returnValue;
    }

    /**
     * Any failure, such as malformed JSON or an entry without "name" or "url", gives an empty list
     * rather than a partial one.
     */
    public static final List<CustomSearchEngine> loadCustomEngines() {
        try {
            String customSearchEnginesJson = MyPrefMgr.INSTANCE.getCustomSearchEnginesJson();
            JSONArray array = new JSONArray(customSearchEnginesJson);
            Iterable range = RangesKt.until(0, array.length());
            ArrayList engines = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator0 = range.iterator();

            while (iterator0.hasNext()) {
                int index = ((IntIterator) iterator0).nextInt();
                JSONObject obj = array.getJSONObject(index);
                String name = obj.getString("name");
                name.getClass();
                String url = obj.getString("url");
                url.getClass();
                CustomSearchEngine e = new CustomSearchEngine(name, url);
                engines.add(e);
            }

            return engines;
        } catch (Exception exception) {
            return (List) EmptyList.INSTANCE;
        }
    }

    /**
     * Built-in names come first in their fixed order, then custom names in stored order; a name
     * found in both lists appears twice.
     */
    public static final ArrayList getEngineNames() {
        Iterable itBuiltin = searchEngines;
        ArrayList builtinNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(itBuiltin, 10));
        Iterator iterator0 = itBuiltin.iterator();

        while (iterator0.hasNext()) {
            Object object0 = iterator0.next();
            builtinNames.add(((SearchEngine) object0).name);
        }

        Iterable itCustom = loadCustomEngines();
        ArrayList customNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(itCustom, 10));
        Iterator customIterator = itCustom.iterator();

        while (customIterator.hasNext()) {
            Object object0 = customIterator.next();
            customNames.add(((CustomSearchEngine) object0).name);
        }

        return CollectionUtils2.plus(builtinNames, customNames);
    }

    /**
     * Returns a URL template in which "%s" marks where the query goes.
     */
    public static String getSearchUrl(String selected) {
        String returnValue1;

        if (selected == null || selected.length() == 0) {
            returnValue1 = "https://www.google.com/search?q=%s";
            return returnValue1;
        }

        String returnValue = null;

        String selectedLowerCase = selected.toLowerCase(Locale.ROOT);
        // The built-in lookup ignores case but does not trim, while findCustomEngine does trim.
        SearchEngine e = (SearchEngine) searchEnginesByName.get(selectedLowerCase);

        if (e != null) {
            returnValue = e.url + "%s";
        } else {
            CustomSearchEngine e2 = findCustomEngine(selected);

            if (e2 != null) {
                // buildSearchTemplate gives null for a URL with a non-http scheme or no host, and
                // that case falls through to the default below.
                String tpl = buildSearchTemplate(e2.url);
                returnValue = tpl;
            }
        }

        if (returnValue == null) {
            returnValue = "https://www.google.com/search?q=%s";
        }

        return returnValue;
    }

    public static final boolean isKnownEngine(String str) {
        // Trims and lower-cases before the lookup, so " DuckDuckGo " matches the "duckduckgo" key.
        String obtainLowerCase =
                StringUtils.trim(str).toString().toLowerCase(Locale.ROOT);

        if (SearchEngines.searchEnginesByName.containsKey(obtainLowerCase)) {
            return true;
        }

        return false;
    }

    /** Whether the name is a built-in engine's; the editor rejects such names for saved engines. */
    public static boolean isBuiltInName(String name) {
        return isKnownEngine(name);
    }

    /** Trims the URL and prefixes "https://" when it has no scheme. */
    public static final String normalizeUrl(String raw) {
        String string1;

        if (raw != null) {
            string1 = StringUtils.trim(raw).toString();
        } else {
            string1 = null;
        }

        if (string1 == null) {
            string1 = "";
        }

        if (string1.length() != 0 && !StringUtils.contains(string1, "://", false)) {
            string1 = "https://".concat(string1);
        }

        return string1;
    }

    /**
     * Resolves a saved selection to a display name: a built-in match first, then a custom engine
     * whose URL forms a valid template, otherwise the first built-in name.
     */
    public static final String getEngineName(String selected) {
        String maybeName = null;

        if (selected != null) {
            String obtainTrim = StringUtils.trim(selected).toString();
            String obtainLowerCase = obtainTrim.toLowerCase(Locale.ROOT);
            maybeName = obtainLowerCase;
        }

        if (maybeName == null) {
            maybeName = "";
        }

        SearchEngine e = (SearchEngine) searchEnginesByName.get(maybeName);

        if (e != null) {
            return e.name;
        }

        CustomSearchEngine e2 = findCustomEngine(selected);

        if (e2 != null) {
            CustomSearchEngine valid = null;

            // A custom engine whose URL cannot form a template is ignored, and the default name is
            // returned.
            String tpl = buildSearchTemplate(e2.url);
            if (tpl != null) {
                valid = e2;
            }

            if (valid != null) {
                return valid.name;
            }
        }

        // The default for empty, unknown or unusable selections.
        return ((SearchEngine) CollectionUtils2.first(searchEngines)).name;
    }

    /** Returns an http(s) search URL containing "%s", or null if the URL has no host. */
    public static final String buildSearchTemplate(String baseUrl) {
        String base = normalizeUrl(baseUrl);
        // The scheme check ignores case.
        boolean valid = StringsKt.startsWith(base, "http://", true)
                || StringsKt.startsWith(base, "https://", true);
        String returnValue;

        if (!valid) {
            returnValue = null;
        } else {
            Uri uri = Uri.parse(base);
            uri.getClass();

            String obtain = uri.getHost();

            if (obtain == null || obtain.length() == 0) {
                returnValue = null;
            } else {
                boolean hasPlaceHolder = StringUtils.contains(base, "%s", false);
                if (hasPlaceHolder) {
                    returnValue = base;
                } else {
                    returnValue = base + "%s";
                }
            }
        }

        return returnValue;
    }

    /**
     * Rewrites the whole stored list, writing each engine as an object with "name" and "url" in
     * list order.
     */
    public static void saveCustomEngines(List customs) {
        try {
            JSONArray array = new JSONArray();
            Iterator iterator0 = customs.iterator();

            while (iterator0.hasNext()) {
                Object object0 = iterator0.next();
                CustomSearchEngine e = (CustomSearchEngine) object0;

                JSONObject json = new JSONObject();
                // JSONObject.put returns the same object, so name and url both refer to json.
                JSONObject name = json.put("name", e.name);
                JSONObject url = name.put("url", e.url);
                array.put(url);
            }

            MyPrefMgr mgr = MyPrefMgr.INSTANCE;
            String string0 = array.toString();
            string0.getClass();
            mgr.setCustomSearchEnginesJson(string0);
        } catch (Throwable throwable) {
            // Errors are rethrown unchanged through sneakyThrow, not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs; the return type only
        // lets callers write "throw".
        throw (T) thrown;
    }
}
