/*
 * A no-argument callback whose mode byte picks one of two actions on a BackupStatusView. Mode 0
 * registers the view's secondary handler as a Timestamp listener and shows the current time at
 * once. Any other mode unregisters that listener and cancels the primary handler's pending posts
 * on the view's root.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CallbackRegistration implements Function0 {
   public final byte mode;
   public final BackupStatusView view;

   public CallbackRegistration(BackupStatusView view, byte mode) {
      super();
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      Unit result = Unit.INSTANCE;
      BackupStatusView view = this.view;
      // Any mode other than 0 takes the detach branch, not just 1.
      switch(mode) {
      case 0: {
         RunnableTask listener = (RunnableTask)view.secondaryHandler;
         AtomicInteger counter = Timestamp.counter;
         Objects.requireNonNull(listener);
         Timestamp.listeners.add(listener);
         // The status is set right away so the view shows a time before the first listener call.
         view.setStatus(Timestamp.current());
         return result;
      }
      default: {
         RunnableTask listener = (RunnableTask)view.secondaryHandler;
         AtomicInteger counter = Timestamp.counter;
         Objects.requireNonNull(listener);
         Timestamp.listeners.remove(listener);
         ((View)view.root).removeCallbacks((RunnableTask)view.primaryHandler);
         return result;
      }
      }
   }
}
