/*
 * A task that cleans up an HTTP/2 stream on a FrameHandler, with the kind byte choosing the
 * action. Kinds 0 and 2 send a reset with CANCEL for the stream and then drop it from
 * pendingPushStreams. Kind 1 only drops it. Every path reads pushListener first and returns Unit.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import okhttp3.internal.http2.ErrorCode;

public final class StreamCancelTask2 implements Provider {
    public final byte kind;
    public final FrameHandler connection;
    public final int streamId;

    public StreamCancelTask2(FrameHandler frameHandler, int streamId, Object extra, byte kind) {
        this.kind = kind;
        this.connection = frameHandler;
        this.streamId = streamId;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:

                FrameHandler connection = this.connection;
                int streamId = this.streamId;
                // Reading pushListener through getClass throws NullPointerException when it is
                // null, before any frame is written.
                connection.pushListener.getClass();

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // An IOException while writing the reset skips the removal below, so the
                    // stream stays in pendingPushStreams.
                    connection.frameWriter.resetStream(streamId, ErrorCode.CANCEL);
                    // The pending set is changed only while holding the connection's lock.
                    synchronized (connection) {
                        connection.pendingPushStreams.remove(streamId);
                    }

                } catch (IOException e) {
                }

                return Unit.INSTANCE;

            case 1:
                FrameHandler frameHandler2 = this.connection;
                int streamId1 = this.streamId;
                frameHandler2.pushListener.getClass();

                synchronized (frameHandler2) {
                    // No reset frame is sent in this kind; the stream is only forgotten.
                    frameHandler2.pendingPushStreams.remove(streamId1);
                }

                return Unit.INSTANCE;

            default:

                FrameHandler connection2 = this.connection;
                int streamId2 = this.streamId;
                connection2.pushListener.getClass();

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    connection2.frameWriter.resetStream(streamId2, ErrorCode.CANCEL);
                    synchronized (connection2) {
                        connection2.pendingPushStreams.remove(streamId2);
                    }

                } catch (IOException e) {
                }

                return Unit.INSTANCE;
        }
    }

    // Sets kind 2, handled by the default branch
    public StreamCancelTask2(FrameHandler frameHandler, int streamId, List list, boolean flag) {
        // Kind 2 sends the reset and then drops the stream, exactly as kind 0 does.
        this.kind = 2;
        this.connection = frameHandler;
        this.streamId = streamId;
    }
}
