/*
 * Carries out the atomic field operations declared by BackdropParser through five
 * AtomicReferenceFieldUpdater objects handed in at construction. WaitNode links and threads are
 * written with lazySet. The waiters, state and tail fields of an AsyncFuture change only through
 * Preconditions2.compareAndSetField, whose boolean tells the caller whether the expected value
 * still held.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterHelper extends BackdropParser {
  public final AtomicReferenceFieldUpdater threadUpdater;

  public final AtomicReferenceFieldUpdater nextUpdater;

  public final AtomicReferenceFieldUpdater tailUpdater;

  public final AtomicReferenceFieldUpdater waitersUpdater;

  public final AtomicReferenceFieldUpdater stateUpdater;

  /**
   * Updaters are matched by position, so each method acts on whatever field the updater in its
   * slot was built for; swapping two arguments sends reads and writes to the wrong field.
   */
  public FieldUpdaterHelper(
      AtomicReferenceFieldUpdater threadUpdater,
      AtomicReferenceFieldUpdater nextUpdater,
      AtomicReferenceFieldUpdater tailUpdater,
      AtomicReferenceFieldUpdater waitersUpdater,
      AtomicReferenceFieldUpdater stateUpdater) {
    super();
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.tailUpdater = tailUpdater;
    this.waitersUpdater = waitersUpdater;
    this.stateUpdater = stateUpdater;
  }

  @Override
  public final void lazySetNext(WaitNode node, WaitNode newValue) {
    // lazySet is an ordered store that other threads may see later than they would see a volatile
    // write.
    nextUpdater.lazySet(node, newValue);
  }

  @Override
  public final void lazySetThread(WaitNode node, Thread newValue) {
    threadUpdater.lazySet(node, newValue);
  }

  @Override
  public final boolean casWaiters(AsyncFuture future, ListenerNode expect, ListenerNode update) {
    return Preconditions2.compareAndSetField(waitersUpdater, future, expect, update);
  }

  @Override
  public final boolean casState(AsyncFuture future, Object expect, Object update) {
    return Preconditions2.compareAndSetField(stateUpdater, future, expect, update);
  }

  @Override
  public final boolean casTail(AsyncFuture future, WaitNode expect, WaitNode update) {
    return Preconditions2.compareAndSetField(tailUpdater, future, expect, update);
  }
}
