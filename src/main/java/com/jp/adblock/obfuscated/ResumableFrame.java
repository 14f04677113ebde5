/*
 * Continuation frame for NestedLongBitSet.captureWholePage whose many fields carry that method's
 * working values across suspensions. invokeSuspend stores the resumed result, marks suspendState
 * and re-enters captureWholePage with this frame as the last argument.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

public final class ResumableFrame extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final NestedLongBitSet owner;
  public Object pendingValue;
  public int suspendState;
  public MergeWindow state;
  public CaptureContext context;
  public Ref.ObjectRef buffer;
  public RawProcessInfo parser;
  public FirewallBackend first;
  public int flags;
  public int offset;
  public int length;
  public float scaleX;
  public float scaleY;
  public float pivotX;
  public float pivotY;
  public long startTime;
  public long endTime;
  public float alpha;
  public FirewallBackend second;
  public FirewallBackend third;
  public boolean isActive;
  public boolean isClosed;
  public boolean isReady;
  public int count;
  public int index;
  public int depth;
  public int mode;
  public int limit;
  public ResumableFrame(NestedLongBitSet owner, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.owner = owner;
  }
  @Override
  public final Object invokeSuspend(Object result) {
    this.pendingValue = result;
    // Sets the highest bit and keeps the lower bits; for example, a suspendState of 2 becomes 2 |
    // 0x80000000.
    this.suspendState |= Integer.MIN_VALUE;
    // Every argument except this frame is null, zero or false, so values needed on resumption must
    // already be in the frame's fields.
    return this.owner.captureWholePage(null, 0, false, 0, null, null, this);
  }
}
