/*
 * Holds the state of ArchiveSaver.serveFile across a suspension. On resume it stores the result,
 * sets the top bit of label and calls serveFile again with null arguments, so the saved fields and
 * label carry all state.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class SuspendStateA extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ArchiveSaver outer;

    public SuspendStateA(ArchiveSaver archiveSaver, kotlin.coroutines.Continuation completion) {
        super(completion);
        outer = archiveSaver;
    }

    public ImageEntry headers;
    public OutputBuffer outputStream;
    public Object $result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.$result = obj;
        this.label |= Integer.MIN_VALUE;
        try {
            return outer.serveFile(null, null, this);
        } catch (Exception e) {
            // rethrow lets any exception from serveFile propagate unwrapped without declaring it.
            throw SuspendStateA.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
