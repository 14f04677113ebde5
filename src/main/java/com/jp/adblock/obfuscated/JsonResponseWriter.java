/*
 * Writes one response to a ParcelFileDescriptor. The response is a single JSON head line holding
 * status, content type, body length and headers, followed by the raw body bytes. Everything goes
 * through a 64 KiB buffered stream whose close also closes the descriptor. writeJson sends a whole
 * JSON body with status 200, and finishWithStatus ends the response, first writing a bare
 * text/plain head if none was written.
 */
package com.jp.adblock.obfuscated;

import android.os.ParcelFileDescriptor;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import org.json.JSONObject;

public final class JsonResponseWriter {
    public boolean closed;
    public final ParcelFileDescriptor pfd;
    public final BufferedOutputStream output;

    public JsonResponseWriter(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
        // Nothing reaches the descriptor until the buffer fills or the stream is closed, so
        // finishWithStatus must run for short responses to be delivered.
        this.output = new BufferedOutputStream(new ParcelFileDescriptor.AutoCloseOutputStream(pfd), 65536);
    }

    public final void writeJson(Object obj) throws IOException {
        obj.getClass();
        byte[] bytes = obj.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        bytes.getClass();
        // The length sent is the UTF-8 byte count, which differs from the character count for
        // non-ASCII text.
        writeResponseHead(200, "application/json", bytes.length, ResponseHeaders.EMPTY);
        this.output.write(bytes);
    }

    // Writes the head once, as one JSON line with status, type, length and headers
    public final void writeResponseHead(int i, String str, long j, Map map) {
        try {
            map.getClass();
            // Here closed means the head has already been written; a second call fails the check
            // and writes nothing.
            if (this.closed) {
                Failures.illegalState("Check failed.");
                return;
            }
            this.closed = true;
            // The head is one JSON object with keys s, t, l and h, ended by a newline; body bytes
            // follow directly after it.
            byte[] bytes = BitUtils.concat(new JSONObject().put("s", i).put("t", str).put("l", j).put("h", new JSONObject(map)).toString(), "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            bytes.getClass();
            this.output.write(bytes);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public final void finishWithStatus(int i) {
        Object objA;
        if (!this.closed) {
            try {
                // A failure while writing the head is ignored so that the close below still runs.
                writeResponseHead(i, "text/plain", 0L, ResponseHeaders.EMPTY);
            } catch (Throwable unused) {
            }
        }
        try {
            // Closing the buffered stream flushes it and closes the auto-close stream beneath it,
            // which also closes the descriptor.
            this.output.close();
            objA = Unit.INSTANCE;
        } catch (Throwable th) {
            objA = new Result.Failure(th);
        }
        // The descriptor is closed directly only when the stream close recorded a failure, so it
        // is not left open; errors there are ignored.
        if (Outcome.exceptionOf(objA) != null) {
            try {
                this.pfd.close();
            } catch (Throwable unused2) {
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
