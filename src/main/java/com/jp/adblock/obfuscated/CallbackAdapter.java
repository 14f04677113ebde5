/*
 * Passes the outcome of an HTTP call, a download start or a list result to a single TabListAdapter
 * sink. Each callback completes the sink only while its state object is a Marker13, and otherwise
 * it drops the result.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.util.List;
import okhttp3.Call;

/**
 * 各種コールバックの結果を {@link TabListAdapter} へ渡す。
 */
public final class CallbackAdapter implements MessageListener, DownloadTaskBase {

    public final TabListAdapter sink;

    public CallbackAdapter(final TabListAdapter sink) {
        this.sink = sink;
    }

    public void onFailure(final Call call, final IOException error) {
        if (!(sink.stateObject() instanceof Marker13)) {
            return;
        }
        // A failed call completes with null, the same value that a non-successful or unreadable
        // response gives.
        sink.complete(null);
    }

    public void onResponseBody(final Call call, final HttpHeaders response) {
        String body = null;

        try {
            String read;
            try (final HttpHeaders closable = response) {
                // Reads at most 65536 bytes of body, and only for a successful response; any
                // exception, even one thrown while closing, leaves body null.
                read = closable.successful ? closable.peekBody(65536L).readString() : null;
            }
            // 閉じるのに成功したときだけ本文を使う。
            body = read;
        } catch (final Exception ignored) {
        }

        if (!(sink.stateObject() instanceof Marker13)) {
            return;
        }
        sink.complete(body);
    }

    @Override
    public void startDownload(final String text, final String fileName, final long contentLength, final boolean isImage) {
        if (!(sink.stateObject() instanceof Marker13)) {
            return;
        }
        sink.complete(new CallbackResult(text, fileName, isImage));
    }

    @Override
    public void onResult(final Object input) {
        // The cast runs before the state check, so a non-List input throws even when the sink
        // would be skipped.
        final List form = (List) input;

        if (!(sink.stateObject() instanceof Marker13)) {
            return;
        }
        sink.complete(form);
    }
}
