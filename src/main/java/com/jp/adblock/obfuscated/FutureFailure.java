/*
 * Records the Throwable behind a failed future; its static initializer builds one instance
 * eagerly, with a fixed message.
 */
package com.jp.adblock.obfuscated;

/**
 * Holds the cause of a failed future.
 */
public final class FutureFailure {

  public final Throwable cause;

  static {
    // The instance is created and not stored.
    new FutureFailure(new FailureThrowable("Failure occurred while trying to finish a future.", (byte) 0));
  }

  public FutureFailure(Throwable exception) {
    boolean enabled = FutureBase.enabled;
    this.cause = exception;
  }
}
