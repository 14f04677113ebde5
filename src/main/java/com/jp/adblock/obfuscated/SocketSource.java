/*
 * Reads bytes from the socket held by a gv2 connection into Buffer2 segments. Each blocking read
 * and each close runs between TimeoutSocketCloser enter and exit, so an exit reporting true turns
 * the outcome into a timeout exception. close marks the input side shut with bit 2 of the
 * connection's AtomicInteger. It closes the whole socket when bit 1 is already set, and otherwise
 * shuts down only the input. Checked exceptions are rethrown unchecked.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import okio.Timeout;

public final class SocketSource implements ej2 {
    public final gv2 connection;
    public final InputStream input;
    public final TimeoutSocketCloser timeout;

    public SocketSource(gv2 connection) throws IOException {
        this.connection = connection;
        // connection.e must hold a Socket; its input stream is taken once here and reused by every
        // read.
        Socket socket = (Socket) connection.e;
        this.input = socket.getInputStream();
        this.timeout = new TimeoutSocketCloser(socket);
    }

    @Override
    public final Timeout b() {
        return this.timeout;
    }

    @Override
    public final void close() {
        try {
            gv2 requestBuilder = this.connection;
            TimeoutSocketCloser timeoutSocketCloser = this.timeout;
            timeoutSocketCloser.enter();
            closing: {
                try {
                    try {
                        AtomicInteger atomicInteger = (AtomicInteger) requestBuilder.f;
                        Socket socket = (Socket) requestBuilder.e;
                        atomicInteger.getClass();
                        while (true) {
                            int i = atomicInteger.get();
                            int i2;
                            // Compare-and-set loop. If bit 2 is already set, close does nothing
                            // further; otherwise it retries until bit 2 is set. State 1 becomes 3
                            // and closes the socket; state 0 becomes 2 and shuts down only the
                            // input.
                            if ((i & 2) != 0) {
                                i2 = 0;
                            } else {
                                i2 = i | 2;
                                if (!atomicInteger.compareAndSet(i, i2)) {
                                    continue;
                                }
                            }
                            if (i2 != 0) {
                                if (i2 == 3) {
                                    socket.close();
                                    break;
                                }
                                if (!socket.isClosed() && !socket.isInputShutdown()) {
                                    try {
                                        socket.shutdownInput();
                                        break;
                                    } catch (UnsupportedOperationException e) {
                                        this.input.close();
                                        break;
                                    }
                                }
                            }
                            // Nothing was shut down here: leave without the timeout check.
                            break closing;
                        }
                    } catch (IOException e) {
                        // exit() returning true means the timeout fired, so the IOException
                        // becomes the cause of a timeout exception.
                        throw timeoutSocketCloser.exit() ? timeoutSocketCloser.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeoutSocketCloser.exit();
                    throw e;
                }
                // Even a successful shutdown is reported as a timeout if exit() says the timeout
                // fired meanwhile.
                if (timeoutSocketCloser.exit()) {
                    throw timeoutSocketCloser.newTimeoutException(null);
                }
                return;
            }
            timeoutSocketCloser.exit();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long e(Buffer2 sink, long j) {
        try {
            sink.getClass();
            if (j == 0) {
                return 0L;
            }
            if (j < 0) {
                // A negative byte count goes to c.h, and then 0 is returned.
                c.h(BitUtils.withPrefix(j, "byteCount < 0: "));
                return 0L;
            }
            TimeoutSocketCloser timeoutSocketCloser = this.timeout;
            timeoutSocketCloser.throwIfReached();
            Segment2 segment2E = sink.writableSegment(1);
            // A read never goes past the current segment's 8192-byte end: with limit 8000 and j
            // 1000, at most 192 bytes are read.
            long min = Math.min(j, 8192 - segment2E.limit);
            int read;
            try {
                int i = (int) min;
                timeoutSocketCloser.enter();
                try {
                    try {
                        read = this.input.read(segment2E.data, segment2E.limit, i);
                    } catch (IOException e) {
                        throw timeoutSocketCloser.exit() ? timeoutSocketCloser.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeoutSocketCloser.exit();
                    throw e;
                }
                if (timeoutSocketCloser.exit()) {
                    throw timeoutSocketCloser.newTimeoutException(null);
                }
            } catch (AssertionError e) {
                // Only assertion errors that AssertionChecks.isSocketError accepts become
                // IOExceptions; the rest propagate unchanged.
                if (AssertionChecks.isSocketError(e)) {
                    throw new IOException(e);
                }
                throw e;
            }
            if (read == -1) {
                // At end of stream, a segment holding no bytes is unlinked by pop, which sets
                // sink.head, and passed to lc2.a before -1 is returned.
                if (segment2E.pos != segment2E.limit) {
                    return -1L;
                }
                sink.head = segment2E.pop();
                lc2.a(segment2E);
                return -1L;
            }
            // Both the segment limit and the sink size advance by the number of bytes read.
            segment2E.limit += read;
            sink.size += read;
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        return "source(" + this.connection.e + ")";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
