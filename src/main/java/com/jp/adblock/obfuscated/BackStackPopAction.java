/*
 * Starts a pop of the fragment back stack. It takes the entry at the top of the stack, stores it
 * as the manager's transitioning entry, and marks every fragment in that entry's operations as
 * transitioning. It then passes the caller's record list and pop-flag list to the manager's pop
 * routine. If back-stack listeners are registered and records exist, it gathers the fragments of
 * all records. The result is whatever the manager's pop returns, and false when the stack is
 * empty.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class BackStackPopAction implements BackStackOperation {
   /**
    * Manager whose back stack, pending actions, transitioning entry and listeners this action
    * reads and updates.
    */
   public final FragmentStackManager fragmentManager;


   public BackStackPopAction(FragmentStackManager fragmentManager) {
      this.fragmentManager = fragmentManager;
   }

   @Override
   public final boolean popBackStackState(ArrayList records, ArrayList isRecordPop) {
      FragmentStackManager manager = this.fragmentManager;
      ArrayList listeners = manager.backStackListeners;
      // Level 2 goes with the verbose log call below, so the pending actions are only turned into
      // a string when that level is on.
      boolean loggingEnabled = FragmentStackManager.isLoggingEnabled(2);
      if(loggingEnabled) {
         StringBuilder message = new StringBuilder("FragmentManager has the following pending actions inside of prepareBackStackState: ");
         message.append(manager.pendingActions);
         Log.v("FragmentManager", message.toString());
      }

      boolean popped;
      if(manager.backStack.isEmpty()) {
         Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
         popped = false;
      } else {
         // The entry one from the end of the back stack is the one being popped. It is stored on
         // the manager before its fragments are flagged.
         BackStackEntry entry = (BackStackEntry)StringBuilderUtils.elementFromEnd(manager.backStack, 1);
         manager.transitioningEntry = entry;
         ArrayList ops = entry.ops;
         Iterator iterator = ops.iterator();

         // Operations without a fragment are skipped. Each fragment that is present stays flagged
         // as transitioning while the pop runs.
         while(iterator.hasNext()) {
            BackStackStateItem op = (BackStackStateItem)iterator.next();
            ItemViewState fragment = op.fragment;
            if(fragment != null) {
               fragment.transitioning = true;
            }
         }

         // The result of this call, made with fixed arguments -1 and 0, is the value the method
         // returns.
         popped = manager.popBackStackRecords(records, isRecordPop, -1, 0);
      }

      if(!listeners.isEmpty()) {
         if(records.size() > 0) {
            Object lastIsPop = isRecordPop.get(records.size() - 1);
            ((Boolean)lastIsPop).getClass();
            // A LinkedHashSet keeps the fragments in the order they first appear. A fragment
            // shared by several records appears only once.
            LinkedHashSet fragments = new LinkedHashSet();
            int recordCount = records.size();

            for(int i = 0; i < recordCount; ++i) {
               Object record = records.get(i);
               fragments.addAll(FragmentStackManager.fragmentsOf((BackStackEntry)record));
            }

            int listenerCount = listeners.size();

            for(int i = 0; i < listenerCount; ++i) {
               Object listener = listeners.get(i);
               if(listener != null) {
                  Errors.fail();
                  return false;
               }

               // Notifying a null listener about any fragment fails
               Iterator fragmentIterator = fragments.iterator();
               if(fragmentIterator.hasNext()) {
                  ItemViewState fragment = (ItemViewState)fragmentIterator.next();
                  throw null;
               }
            }
         }
      }

      return popped;
   }
}
