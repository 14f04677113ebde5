/*
 * okio AsyncTimeout that closes its socket when the timeout fires, which makes blocked reads or
 * writes on that socket fail. It also builds the SocketTimeoutException reported for a timed-out
 * operation. A failure to close is logged instead of thrown, except for AssertionErrors that
 * ExceptionUtil does not class as ignorable.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class TimeoutSocketCloser extends okio.AsyncTimeout {
    public final Socket socket;

    public TimeoutSocketCloser(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (AssertionError e) {
            // An AssertionError that isn't ignorable is rethrown; an ignorable one is logged like
            // any other close failure.
            if (!ExceptionUtil.isIgnorable(e)) {
                throw e;
            }
            ExceptionUtil.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (Exception e) {
            ExceptionUtil.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }

    /**
     * Always returns a SocketTimeoutException with the message timeout, chaining the cause when
     * one is given.
     */
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }
}
