/*
 * Subclasses supply createQueryUrl, and parseResults when their answer is not OpenSearch. The base
 * class encodes the query, sends it with OkHttp, decodes the body and filters the texts.
 * fetchResults goes through buildQueryUrl and then parse. parse wraps parseResults in a callback
 * that trims, drops blanks and repeats, and stops at the limit. forKey builds a new provider on
 * each call, and all providers share one lazily built HTTP client.
 */
package com.oh.bro.suggestions;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * A web search suggestion service. Each provider builds its request URL from the encoded query
 * and the language; the answer is parsed into plain suggestion texts, by default from the
 * OpenSearch JSON form ["query", ["suggestion", ...]].
 */
public abstract class SuggestionProvider {

    /** Receives parsed suggestions; returning false stops the parsing. */
    public interface ResultCallback {
        /**
         * Called once per suggestion, in answer order. Its return value decides whether more are
         * read.
         */
        boolean addResult(String suggestion);
    }

    /** Provider keys, as stored in the preferences, in the order the settings list them. */
    public static final String GOOGLE = "Google";
    public static final String BING = "Bing";
    public static final String DUCKDUCKGO = "DuckDuckGo";
    public static final String YAHOO = "Yahoo";
    public static final String BAIDU = "Baidu";
    public static final String EKORU = "Ekoru";
    /**
     * Callers cannot change KEYS. forKey accepts these keys in any case, plus the alias "duck".
     */
    public static final List<String> KEYS = Collections.unmodifiableList(java.util.Arrays.asList(
            GOOGLE, BING, DUCKDUCKGO, YAHOO, BAIDU, EKORU));

    /**
     * The limit used by the two-argument fetchResults.
     */
    private static final int DEFAULT_LIMIT = 8;

    /**
     * Built on first use by httpClient and then shared by every provider.
     */
    private static OkHttpClient client;

    /** The charset the query is encoded in and the answer is read with when it names none. */
    protected final String encoding;

    protected SuggestionProvider(String encoding) {
        this.encoding = encoding;
    }

    /** The request URL for an already URL-encoded query and a language code such as "en". */
    protected abstract String createQueryUrl(String query, String language);

    /** Reads an OpenSearch answer: the second element is the array of suggestion texts. */
    protected void parseResults(String response, ResultCallback callback) throws Exception {
        JSONArray root = new JSONArray(response);
        // getJSONArray throws when the second element is missing or not an array. fetchResults
        // turns that into an empty list.
        JSONArray suggestions = root.getJSONArray(1);
        int length = suggestions.length();
        for (int i = 0; i < length; i++) {
            if (!callback.addResult(suggestions.getString(i))) {
                break;
            }
        }
    }

    /** The provider for a key (case ignored), or null for an unknown or null key. */
    public static SuggestionProvider forKey(String key) {
        if (key == null) {
            return null;
        }
        // Locale.ROOT keeps matching independent of the device language, so " DuckDuckGo " and
        // "duck" both give the DuckDuckGo provider.
        switch (key.trim().toLowerCase(Locale.ROOT)) {
            case "google":
                return new GoogleSuggestionProvider();
            case "bing":
                return new BingSuggestionProvider();
            case "duckduckgo":
            case "duck":
                return new DuckSuggestionProvider();
            case "yahoo":
                return new YahooSuggestionProvider();
            case "baidu":
                return new BaiduSuggestionProvider();
            case "ekoru":
                return new EkoruSuggestionProvider();
            default:
                return null;
        }
    }

    /** The request URL for a plain query: the query is URL-encoded in this provider's charset. */
    public String buildQueryUrl(String query, String language) {
        try {
            // URLEncoder turns spaces into plus signs, so "a b" becomes "a+b".
            return createQueryUrl(URLEncoder.encode(query, encoding), language);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses an answer into at most limit suggestions, skipping blank ones and repeats. */
    public List<String> parse(String response, int limit) throws Exception {
        List<String> results = new ArrayList<>();
        // The callback returns false as soon as limit texts are kept. With limit 8, parseResults
        // stops right after the eighth kept text.
        parseResults(response, suggestion -> {
            if (suggestion != null) {
                String text = suggestion.trim();
                // Repeats are compared after trimming and with case respected, so " a" and "a"
                // count as one but "A" does not.
                if (!text.isEmpty() && !results.contains(text)) {
                    results.add(text);
                }
            }
            return results.size() < limit;
        });
        return results;
    }

    /**
     * Queries the provider and returns its suggestions for the query; an empty query, a failed
     * request or an unreadable answer gives an empty list. Runs the request on the calling thread.
     */
    public List<String> fetchResults(String query, String language) {
        return fetchResults(query, language, DEFAULT_LIMIT);
    }

    public List<String> fetchResults(String query, String language, int limit) {
        // Blank queries return before any request is made.
        if (query == null || query.trim().isEmpty()) {
            return Collections.emptyList();
        }
        Request request = new Request.Builder()
                .url(buildQueryUrl(query.trim(), language))
                .header("Accept", "application/json, text/javascript, */*")
                .build();
        // try-with-resources closes the response on every path. execute blocks until the answer
        // arrives or a timeout passes.
        try (Response response = httpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return Collections.emptyList();
            }
            MediaType type = body.contentType();
            // The charset named in Content-Type wins. Without a content type, or when it names no
            // charset, the provider's encoding is used.
            Charset charset = type != null ? type.charset(Charset.forName(encoding)) : Charset.forName(encoding);
            return parse(new String(body.bytes(), charset), limit);
        } catch (IOException e) {
            return Collections.emptyList();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * synchronized, so concurrent first calls from several threads build only one client.
     */
    private static synchronized OkHttpClient httpClient() {
        if (client == null) {
            // The 5-second connect and read timeouts bound how long fetchResults can block its
            // thread.
            client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
