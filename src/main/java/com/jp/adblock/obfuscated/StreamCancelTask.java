/*
 * Cancels one stream on an HTTP/2 connection. It discards the given number of bytes from the frame
 * buffer, asks the connection's writer to send a reset with ErrorCode.CANCEL, then removes the
 * stream ID from pendingStreams while holding the connection's lock. Any IOException from these
 * steps is swallowed, and the task always returns Unit.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.internal.http2.ErrorCode;

public final class StreamCancelTask implements Function0 {
    public final FrameHandler connection;
    public final int streamId;
    public final Buffer2 frameWriter;
    public final int bytes;

    /**
     * The final boolean argument is not stored.
     */
    public StreamCancelTask(FrameHandler frameHandler, int i, Buffer2 buffer, int i2, boolean z) {
        this.connection = frameHandler;
        this.streamId = i;
        this.frameWriter = buffer;
        this.bytes = i2;
    }

    @Override
    public final Object invoke() {
        try {
            // the calls below may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // A null observer throws NullPointerException here, which is not an IOException, so it
            // escapes the task.
            this.connection.observer.getClass();
            this.frameWriter.skip(this.bytes);
            this.connection.writer.sendReset(this.streamId, ErrorCode.CANCEL);
            // This removal runs only if the skip and the reset did not throw. After an IOException
            // the stream ID stays pending.
            synchronized (this.connection) {
                this.connection.pendingStreams.remove(this.streamId);
            }
        } catch (IOException unused) {
        }
        return Unit.INSTANCE;
    }
}
