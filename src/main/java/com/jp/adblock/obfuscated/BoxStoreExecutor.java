/*
 * Thread pool for work against an ObjectBox store. After each task it closes and drops any cursor
 * that task's thread left in the thread-local slot of each query source it finds in the store, so
 * the next task on a reused thread gets no stale cursor. close() shuts the pool down and blocks
 * until every running task has finished.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoxStoreExecutor extends ThreadPoolExecutor implements AutoCloseable {
   public static final int RESERVED;
   public final BoxStore boxStore;

   static {
      RESERVED = 0;
   }

   public BoxStoreExecutor(BoxStore boxStore) {
      // No core threads and a SynchronousQueue: each task goes straight to an idle thread or a new
      // one, the pool has no practical size cap, and idle threads end after 20 seconds.
      super(0, 2147483647, 20L, TimeUnit.SECONDS, new SynchronousQueue(), new PoolThreadFactory());
      this.boxStore = boxStore;
   }

   // Releases the cursors this worker thread opened.
   @Override
   public final void afterExecute(Runnable runnable, Throwable throwable) {
      super.afterExecute(runnable, throwable);
      Collection sources = this.boxStore.m.values();
      Iterator iterator = sources.iterator();

      while(iterator.hasNext()) {
         QuerySource source = (QuerySource)iterator.next();
         ThreadLocal cursors = source.cursors;
         Cursor cursor = (Cursor)cursors.get();
         if (cursor != null) {
            cursor.close();
            cursor.d.close();
            // Removing the entry, not just closing the cursor, keeps a later task on this thread
            // from finding the closed cursor.
            cursors.remove();
         }
      }

   }

   @Override
   public final void close() {
      if ((Object)this != ForkJoinPool.commonPool()) {
         // An already terminated pool needs no shutdown or wait.
         boolean terminated = this.isTerminated();
         if (!terminated) {
            this.shutdown();
            boolean interrupted = false;

            while(!terminated) {
               try {
                  // The wait repeats until the pool has fully terminated, so close() returns only
                  // after all tasks end.
                  terminated = this.awaitTermination(1L, TimeUnit.DAYS);
               } catch (InterruptedException e) {
                  // The first interrupt escalates to shutdownNow to interrupt running tasks; later
                  // interrupts only keep the wait going.
                  if (!interrupted) {
                     this.shutdownNow();
                     interrupted = true;
                  }
               }
            }

            if (interrupted) {
               // The swallowed interrupt is restored so the caller still sees it.
               Thread.currentThread().interrupt();
            }
         }
      }

   }
}
