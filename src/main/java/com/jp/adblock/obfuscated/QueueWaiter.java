package com.jp.adblock.obfuscated;

public final class QueueWaiter {
  /**
   * Built with the int constructor, so its thread is never set.
   */
  public static final QueueWaiter SENTINEL = new QueueWaiter(0);

  public volatile Thread thread;

  public volatile QueueWaiter next;

  public QueueWaiter() {
    // Stores the calling thread in this waiter.
    Thread current = Thread.currentThread();
    FutureValue.UNSAFE.putThread(this, current);
  }

  // Creates a waiter without a thread, as used for SENTINEL.
  public QueueWaiter(int marker) {}
}
