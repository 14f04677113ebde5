/*
 * Continuation that lets StateFlowSource.collect resume: invokeSuspend stores the resumed result
 * and calls collect again, passing itself.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   // State kept across suspension points.
   public FlowCollector collector;
   public StateSlot slot;
   public Job job;
   public Object oldState;
   public Object newState;
   public Object result;
   public int label;
   public final StateFlowSource coordinator;

   public SuspendingContinuation2(StateFlowSource coordinator, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.coordinator = coordinator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label is the Kotlin suspend-function convention for marking a
      // resumed call, so collect can continue from the saved label.
      this.label |= Integer.MIN_VALUE;
      this.coordinator.collect(null, this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
