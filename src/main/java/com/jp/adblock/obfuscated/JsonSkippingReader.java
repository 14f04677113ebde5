package com.jp.adblock.obfuscated;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * A continuation frame for readArchive that keeps its state across suspension.
 */
public final class JsonSkippingReader extends SuspendContinuation {
    public ArrayList entries;
    public int depth;
    public int flags;

    public Object result;

    public final ArchiveSaver owner;

    public JsonSkippingReader(ArchiveSaver archiveSaver, SuspendContinuation continuation) {
        super(continuation);
        this.owner = archiveSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value, then re-enters readArchive with this frame.
        this.result = result;
        // Sign bit marks the call as a resumption of this frame
        this.flags |= Integer.MIN_VALUE;
        try {
            return this.owner.readArchive(null, this);
        } catch (JSONException e) {
            // invokeSuspend cannot declare JSONException, so it is rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
