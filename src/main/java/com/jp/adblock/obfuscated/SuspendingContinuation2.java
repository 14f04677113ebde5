package com.jp.adblock.obfuscated;

public final class SuspendingContinuation2 extends ContinuationBase {
   // State kept across suspension points.
   public ValueCollector collector;
   public StateSlot slot;
   public JobHandle job;
   public Object oldState;
   public Object newState;
   public Object result;
   public int label;
   public final StateFlowSource coordinator;

   public SuspendingContinuation2(StateFlowSource coordinator, ContinuationBase completion) {
      super(completion);
      this.coordinator = coordinator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the call as a resumption. This call always reports
      // COROUTINE_SUSPENDED, whatever collect returns.
      this.label |= Integer.MIN_VALUE;
      this.coordinator.collect(null, this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
