/*
 * Results build up across runs: each batch is appended, so the result list and the page map grow
 * from batch to batch. Nothing is replaced.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted to the PDF view's main handler by the text search (kind 4): adds one batch of hits, each
 * an IndexedList of a page index and its match rects, to the view's results and page map, redraws
 * and reports the number of hits so far. Batches of a superseded search, or arriving after the
 * view was destroyed, are dropped.
 */
public final class UiRunnable implements Runnable {
    public final byte kind;
    public final int searchId;
    public final PdfViewHost view;
    public final ArrayList batch;
    public final DownloadCardCallback callback;

    public UiRunnable(int searchId, PdfViewHost view, ArrayList batch, DownloadCardCallback callback, byte kind) {
        this.kind = kind;
        this.searchId = searchId;
        this.view = view;
        this.batch = batch;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PdfViewHost view = this.view;
        // requestId names the current search. A run built with an older id, or one arriving after
        // the view is destroyed, changes nothing and calls no callback.
        if (searchId != view.requestId || view.destroyed) {
            return;
        }
        for (Object item : batch) {
            IndexedList hit = (IndexedList) item;
            // The page map goes from a page index to the positions of that page's hits in
            // searchResults. A page's list is created on its first hit.
            List hitIndices = (List) view.searchHitsByPage.get(hit.index);
            if (hitIndices == null) {
                hitIndices = new ArrayList<>();
                view.searchHitsByPage.put(hit.index, hitIndices);
            }
            // The page map holds positions in searchResults, so the position is taken before
            // the hit is added.
            hitIndices.add(view.searchResults.size());
            view.searchResults.add(hit);
        }
        view.invalidate();
        // The count is the running total over all batches. For example, batches of 3 and then 2
        // report 3 and then 5.
        callback.onResult(view.searchResults.size());
    }
}
