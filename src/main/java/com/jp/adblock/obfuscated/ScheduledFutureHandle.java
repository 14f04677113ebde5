/*
 * Adapts a ScheduledFuture to a coroutine DisposableHandle, so disposing cancels the scheduled
 * task; cancel(false) lets a run already in progress finish without interrupting its thread.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.DisposableHandle;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements DisposableHandle {
  public final ScheduledFuture future;

  @Override
  public final void dispose() {
    this.future.cancel(false);
  }

  @Override
  public final String toString() {
    return "DisposableFutureHandle[" + this.future + "]";
  }

  public ScheduledFutureHandle(final ScheduledFuture future) {
    this.future = future;
  }
}
