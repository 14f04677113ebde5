/*
 * Runs one of several callbacks chosen by kind. first and second hold that kind's captured values,
 * and value is the argument of the call. Most kinds return Unit, but 13 returns TRUE, 14 a Boolean
 * match and 15 a label string. Kind 18 and any kind not listed fall to the default branch and post
 * value as a share result.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.oh.bro.R;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small callbacks of several screens merged into one class, picked by kind:
 * 1 writes one filter list's status (by its normalized url) into the status map being updated,
 * or clears it when there is none;
 * 4 inserts a list of downloads through the downloads dao;
 * 8 hands one tab's history bytes (from memory) to its HistoryKeyLoader;
 * 6 takes the number of matches a document search found and shows it in the viewer;
 * 10 shows a completed download's folder in its details header, with a button that opens it;
 * 13 merges a closed tab group's new tabs into the stored recently closed groups;
 * 14 picks the pending permission requests of a page request the page withdrew;
 * 15 names one enabled site setting (its label) for the site's summary;
 * 17 takes the answer of the video aspect script: "no" means the page could not apply the
 * aspect and went back to fitting, so the controls show FIT again;
 * 18 answers a page's pending web share ("share:id:result") once it is chosen, refused or
 * aborted.
 */
public final class DownloadCardCallback implements Function1 {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DownloadCardCallback(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 1:
                // The status map holds raw text values: the status's name under the list's
                // normalized url, as the readers look it up; no status (an update) clears it.
                if (first == null) ((Map) value).remove(AdFilterStore.normalizeUrl((String) second));
                else ((Map) value).put(AdFilterStore.normalizeUrl((String) second), ((FilterListStatus) first).name());
                return Unit.INSTANCE;
            case 4:
                ((DownloadDao) first).insertAll((List) second);
                return Unit.INSTANCE;
            case 6:
                onResult(((Number) value).intValue());
                return Unit.INSTANCE;
            case 8:
                ((HistoryKeyLoader) first).deliver((TabModel) second, (byte[]) value, false);
                return Unit.INSTANCE;
            case 10:
                showFolder((DownloadMeta) value);
                return Unit.INSTANCE;
            case 13: {
                // The stored list changed, so the store writes it back.
                RecentlyClosedTabs.mergeClosedTab((List) value, (ClosedTabGroup) first, (List) second);
                return Boolean.TRUE;
            }
            case 14: {
                PermissionRequest2 request = (PermissionRequest2) value;
                // The test uses identity, not equals: a request is selected only when it holds the
                // same web view and the same resource object.
                return Boolean.valueOf(request.webView == first && request.resource == second);
            }
            case 15:
                // getString throws Resources.NotFoundException if iconId names no string resource.
                return ((Context) first).getString(((PendingLoad) value).iconId);
            case 17:
                aspectApplied((String) value);
                return Unit.INSTANCE;
            default:
                // String.valueOf turns a null value into the text "null".
                deliver(String.valueOf(value));
                return Unit.INSTANCE;
        }
    }

    /** Kind 10: the folder the download is in, and a button that opens it. */
    public final void showFolder(DownloadMeta meta) {
        DownloadListAdapter adapter = (DownloadListAdapter) first;
        DownloadHeader header = (DownloadHeader) second;
        // The button runs DispatchRunnable2 with kind 20 for this adapter and download, under the
        // open string as its label.
        header.showAction(meta.label, new DispatchRunnable2(adapter, meta, (byte) 20), adapter.activity.getString(R.string.open));
    }

    /** Kind 17: the aspect script's answer for the aspect in second. */
    public final void aspectApplied(String answer) {
        VideoControlsView controls = (VideoControlsView) first;
        // The reset applies only while the controls still show the aspect this answer was for, so
        // an aspect chosen in the meantime is kept.
        if ("no".equals(answer) && controls.aspect == second) {
            controls.aspect = VideoAspect.FIT;
            CommonUtils.setTooltipText(controls.aspectButton, null);
        }
    }

    /**
     * Kind 6: the search found count matches so far (a PDF search tells it again as it goes); the
     * viewer shows them while it still asks, keeping the match the user has moved to.
     */
    public final void onResult(int count) {
        FileDownloader viewer = (FileDownloader) first;
        // A result from an earlier provider is ignored, so a stale search cannot overwrite the
        // current count.
        if (viewer.pageProvider != second) {
            return;
        }
        viewer.pageCount = count;
        // Example: with no match yet (-1), count 3 moves to match 0; at match 2, count 5 keeps 2;
        // count 0 gives -1 for no match.
        viewer.currentPage = count > 0 ? Math.max(viewer.currentPage, 0) : -1;
        viewer.updatePageIndicator();
    }

    /** Kind 8: the tab's history as read from disk, or null. */
    public final void historyRead(byte[] history) {
        ((HistoryKeyLoader) first).deliver((TabModel) second, history, true);
    }

    /** Kind 18: tells the page how its share ended, e.g. "ok". */
    public final void deliver(String result) {
        ((JsCallback) first).postMessage("share:" + second + ":" + result);
    }

    /** Kind 18: the share failed with the given error name, e.g. "DataError". */
    public final void fail(String error) {
        // The error name is sent as the result text, so with id 7 the page gets
        // "share:7:DataError".
        deliver(error);
    }

    /** Kind 18: the share was aborted with the given error name. */
    public final void reject(String error) {
        deliver(error);
    }
}
