/*
 * A ParentJob that is also its own completion handler and does nothing on completion; _preHandler
 * starts out pointing at itself.
 */
package com.jp.adblock.obfuscated;

public final class ScopedJob extends ParentJob implements JobHandler {
  private volatile Object _preHandler = this;

  @Override
  public final void onCompletion(final Throwable cause) {
    // nothing to do on completion
  }

  public ScopedJob() {
    super(CallEventExt.defaultAction);
  }
}
