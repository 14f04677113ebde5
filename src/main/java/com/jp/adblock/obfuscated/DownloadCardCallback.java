package com.jp.adblock.obfuscated;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small callbacks of several screens merged into one class, picked by kind:
 * 1 writes one filter list's status (by its url) into the status map being updated;
 * 4 inserts a list of downloads through the downloads dao;
 * 6 takes the number of matches a document search found and shows it in the viewer;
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
                // The status map holds raw text values: the status's name under the list's url.
                ((Map) value).put((String) second, ((FilterListStatus) first).name());
                return Unit.INSTANCE;
            case 4:
                ((DownloadDao) first).insertAll((List) second);
                return Unit.INSTANCE;
            case 6:
                onResult(((Number) value).intValue());
                return Unit.INSTANCE;
            case 18:
                deliver(String.valueOf(value));
                return Unit.INSTANCE;
            default:
                // Kinds 8, 10, 13, 14 and 15 belong to screens whose classes are not written yet.
                throw new UnsupportedOperationException("DownloadCardCallback kind " + kind + " is not written yet");
        }
    }

    /** Kind 6: the search found count matches; the viewer shows them while it still asks. */
    public final void onResult(int count) {
        FileDownloader viewer = (FileDownloader) first;
        if (viewer.pageProvider != second) {
            return;
        }
        viewer.pageCount = count;
        viewer.currentPage = count > 0 ? 0 : -1;
        viewer.updatePageIndicator();
    }

    /** Kind 18: tells the page how its share ended, e.g. "ok". */
    public final void deliver(String result) {
        ((JsCallback) first).postMessage("share:" + second + ":" + result);
    }

    /** Kind 18: the share failed with the given error name, e.g. "DataError". */
    public final void fail(String error) {
        deliver(error);
    }

    /** Kind 18: the share was aborted with the given error name. */
    public final void reject(String error) {
        deliver(error);
    }
}
