/*
 * Serves as an okio timeout for one stream of a frame connection. When it fires, the stream is
 * closed with CANCEL. Unless an earlier degraded ping is still unanswered, a new one is counted,
 * given a one-second pong deadline and scheduled on the owner's writer queue.
 */
package com.jp.adblock.obfuscated;

import java.net.SocketTimeoutException;

public final class PingTimeout extends okio.AsyncTimeout {

  public final FrameStream connection;

  public PingTimeout(FrameStream connection) {
    this.connection = connection;
  }

  @Override
  public void timedOut() {
    connection.closeLater(StreamErrorCode.CANCEL);

    FrameConnection owner = connection.owner;
    // The counters are read and updated under the owner's lock, so timeouts that fire together
    // leave at most one degraded ping outstanding.
    synchronized (owner) {
      long pongsReceived = owner.degradedPongsReceived;
      long pingsSent = owner.degradedPingsSent;
      // A degraded ping is still waiting for its pong.
      if (pongsReceived < pingsSent) {
        return;
      }

      owner.degradedPingsSent = pingsSent + 1L;
      owner.degradedPongDeadlineNs = System.nanoTime() + 1000000000L;
    }

    TaskScheduler.schedule(owner.writerQueue,
        StringHelper.appendAndBuild(new StringBuilder(), owner.connectionName, " ping"),
        new ConnectionTask(owner, (byte) 8));
  }

  public void throwIfTimedOut() throws SocketTimeoutException {
    // exit() returns true when this timeout fired, which turns it into a SocketTimeoutException.
    if (exit()) {
      throw new SocketTimeoutException("timeout");
    }
  }
}
