package com.jp.adblock.obfuscated;

// Continuation that stores the resumed result and re-enters BackupRestorer.restore with itself.
public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final BackupRestorer owner;

  public Object result;

  // Bit 0x80000000 is set by resumeWith before re-entering the owner.
  public int state;

  public ResultContinuation(BackupRestorer owner, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  /**
   * Each resume stores the result first, so restore reads it with the 0x80000000 bit of state
   * already set.
   */
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    state |= 0x80000000;
    return owner.restore(this);
  }
}
