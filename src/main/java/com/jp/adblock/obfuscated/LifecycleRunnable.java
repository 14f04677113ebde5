/*
 * Runs one lifecycle step on an ItemViewState, picked by the type byte, so a step can be posted
 * and run later. Some types send an event to lifecycleRegistry through handleEvent, others to
 * observerRegistry through handleLifecycleEvent, others call a perform method on the fragment or
 * set its stopped flag. Any type without its own case sends ON_PAUSE to lifecycleRegistry.
 */
package com.jp.adblock.obfuscated;

import android.os.Bundle;
import androidx.lifecycle.Lifecycle;

public final class LifecycleRunnable implements Runnable {

   public final byte type;
   public final ItemViewState fragment;

   /**
    * The bundle is not stored; this constructor always selects type 16, which runs performCreate.
    */
   public LifecycleRunnable(ItemViewState fragment, Bundle bundle) {
      this.type = (byte) 16;
      this.fragment = fragment;
   }

   public LifecycleRunnable(ItemViewState fragment, byte type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            this.fragment.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_STOP);
            return;
         case 1:
            this.fragment.observerRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            return;
         case 2:
            // Types 2, 4 and 6 all only set stopped.
            this.fragment.stopped = true;
            return;
         case 3:
            this.fragment.observerRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            return;
         case 4:
            this.fragment.stopped = true;
            return;
         case 5:
            this.fragment.performStop();
            return;
         case 6:
            this.fragment.stopped = true;
            return;
         case 7:
            this.fragment.observerRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            return;
         case 8:
            this.fragment.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_RESUME);
            return;
         case 9:
            this.fragment.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_DESTROY);
            return;
         case 10:
            this.fragment.observerRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            return;
         case 11:
            this.fragment.performDestroyView();
            return;
         case 12:
            this.fragment.observerRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            return;
         case 13:
            // savedState is cleared after it is restored, so running this step again restores null
            // rather than the same state twice.
            this.fragment.lifecycleRegistry.savedStateController.restore(this.fragment.savedState);
            this.fragment.savedState = null;
            return;
         case 14:
            this.fragment.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_CREATE);
            return;
         case 15:
            this.fragment.performResume();
            return;
         case 16:
            this.fragment.performCreate();
            return;
         case 17:
            this.fragment.performStart();
            return;
         case 18:
            this.fragment.observerRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            return;
         case 19:
            this.fragment.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_START);
            return;
         case 20:
            // Attaches the fragment to its host's owner.
            this.fragment.performAttach(this.fragment.host.owner);
            return;
         default:
            this.fragment.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_PAUSE);
      }
   }
}
