/*
 * Reopens a page media item at a byte offset. openStream rebuilds the request from data with
 * requestUri's query plus an "r" range parameter, and asks the activity's readAnswer for a JSON
 * header and a body stream. It rejects statuses outside 2xx and, for a plain 200 answer, skips
 * ahead to the offset itself. The three fields are set once and used for every reopen.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;

import com.oh.bro.pagemedia.PageMediaActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the body of a page media item from a byte offset on: asks the provider again for the
 * item with the page's own query and a "bytes=offset-" range, and hands back the stream after
 * the answer's status line. A media player seeking in the item reopens it this way.
 */
public final class MediaRangeOpener {
    public final Uri data;
    public final PageMediaActivity activity;
    public final Uri requestUri;

    public MediaRangeOpener(Uri data, PageMediaActivity activity, Uri requestUri) {
        this.data = data;
        this.activity = activity;
        this.requestUri = requestUri;
    }

    public final InputStream openStream(long offset) throws IOException {
        // The "info" parameter of the first request is dropped: this one asks for the body.
        Uri.Builder builder = data.buildUpon().clearQuery();
        // Every value of every parameter is copied, so a parameter given twice stays given twice.
        for (String name : requestUri.getQueryParameterNames()) {
            for (String value : requestUri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        builder.appendQueryParameter("r", "bytes=" + offset + "-");
        ObjectPair answer = activity.readAnswer(builder.build());
        if (answer == null) {
            throw new IOException("No answer for " + requestUri);
        }
        JSONObject json = (JSONObject) answer.first;
        InputStream stream = (InputStream) answer.second;
        // A header without "s" counts as status 500 and fails.
        int status = json.optInt("s", 500);
        if (status < 200 || status >= 300) {
            // The stream is closed before throwing because the caller never receives it.
            stream.close();
            throw new IOException("Status " + status + " for " + requestUri);
        }
        // A server that ignored the range sent the body from its start; skip to the offset.
        if (status == 200 && offset > 0) {
            long toSkip = offset;
            // skip may return 0 before the end. A single read then moves one byte or, at end of
            // stream, stops the loop early with the stream used up, so a short body gives a stream
            // with nothing left to read.
            while (toSkip > 0) {
                long skipped = stream.skip(toSkip);
                if (skipped <= 0) {
                    if (stream.read() < 0) {
                        break;
                    }
                    skipped = 1;
                }
                toSkip -= skipped;
            }
        }
        return stream;
    }
}
