/*
 * Keeps a fixed list of web search engines. Each engine's base URL ends with its query key and
 * "=". Engine names are returned in list order, and a name is mapped case-insensitively to its
 * base URL. A search URL can also be matched back to its engine to pull out the search term.
 */
package com.jp.commons.searchEngine

import android.net.Uri
import kotlin.jvm.JvmStatic

object SearchEngines {
    data class SearchEngine(val engineName: String, val url: String, val queryParamKey: String)

    private val searchEnginesList = listOf(
        SearchEngine("Google", "https://www.google.com/search?q=", "q"),
        SearchEngine("DuckDuckGo", "https://duckduckgo.com/?q=", "q"),
        SearchEngine("DuckDuckGo Lite", "https://lite.duckduckgo.com/lite/?q=", "q"),
        SearchEngine("Bing", "https://www.bing.com/search?q=", "q"),
        SearchEngine("Yahoo", "https://search.yahoo.com/search?p=", "p"),
        SearchEngine("StartPage", "https://www.startpage.com/do/search?query=", "query"),
        SearchEngine("Ask", "https://www.ask.com/web?q=", "q"),
        SearchEngine("Baidu", "https://www.baidu.com/s?wd=", "wd"),
        SearchEngine("Yandex", "https://yandex.ru/yandsearch?text=", "text"),
        SearchEngine("Searx", "https://searx.be/?q=", "q"),
        SearchEngine("Qwant", "https://www.qwant.com/?q=", "q"),
        SearchEngine("Ekoru", "https://www.ekoru.org/?q=", "q"),
        SearchEngine("Naver", "https://m.search.naver.com/search.naver?query=", "query"),
        SearchEngine("Ecosia", "https://www.ecosia.org/search?q=", "q")
    )

    /**
     * Keys are lowercased names, so a lookup must lowercase its input too. The listed names differ
     * even ignoring case, so no entry is overwritten.
     */
    private val searchEnginesMap: Map<String, SearchEngine> =
        searchEnginesList.associateBy { it.engineName.lowercase() }

    @JvmStatic
    fun getSearchEngineNames(): List<String> {
        return searchEnginesList.map { it.engineName }
    }

    fun getEngineUrl(engineName: String?): String {
        // A null or empty name gets the Google URL, the same fallback as an unknown name below.
        if (engineName.isNullOrEmpty()) return "https://www.google.com/search?q="

        val normalizedEngineName = engineName.lowercase()

        return searchEnginesMap[normalizedEngineName]?.url ?: "https://www.google.com/search?q="
    }

    // Returns the search term if the url belongs to one of the known engines, else null.
    @JvmStatic
    fun extractSearchQueryFromSupportedUrls(url: String?): String? {
        if (url.isNullOrEmpty()) return null

        try {
            val uri = Uri.parse(url)
            val path = uri.path?.lowercase() ?: ""

            // The list is checked in order, and the first engine that fits wins.
            val matchingEngine = searchEnginesList.find { engine ->
                val engineUri = Uri.parse(engine.url)
                val enginePath = engineUri.path?.lowercase() ?: ""

                url.startsWith(engine.url) && (path == enginePath || path.startsWith("$enginePath/")) && uri.toString().contains(engine.queryParamKey + "=")
            }

            return if (matchingEngine == null || matchingEngine.queryParamKey.isEmpty()) {
                null
            } else {
                // getQueryParameter returns the decoded value, and an empty term becomes null.
                uri.getQueryParameter(matchingEngine.queryParamKey)?.takeIf { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            // A URL that fails to parse gives null, the same as a URL that matches no engine.
            return null
        }
    }
}
