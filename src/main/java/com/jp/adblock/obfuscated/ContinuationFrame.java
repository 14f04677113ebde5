/*
 * Continuation frame for PageMediaApi.openWith that holds the pending FileItem, the last result
 * and a state number between suspensions.
 */
package com.jp.adblock.obfuscated;

public final class ContinuationFrame extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final PageMediaApi owner;
  public FileItem pending;
  public Object result;
  public int state;
  public ContinuationFrame(PageMediaApi owner, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.owner = owner;
  }
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the highest bit and keeps the lower bits; for example, a state of 1 becomes 1 |
    // 0x80000000 before openWith is re-entered with this frame.
    this.state |= Integer.MIN_VALUE;
    return this.owner.openWith(null, this);
  }
}
