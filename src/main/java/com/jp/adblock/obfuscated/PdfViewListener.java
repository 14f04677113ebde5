package com.jp.adblock.obfuscated;

/**
 * Find in a PDF document: start a search for a query, go to one of its matches, end the search.
 */
public interface PdfViewListener extends LoadListener {
    /** Searches the document; the callback gets the number of matches. */
    void onError(String query, DownloadCardCallback callback);

    /** Shows the match at the index. */
    void onProgress(int matchIndex);

    /** Ends the search and removes its highlights. */
    void onFinished();
}
