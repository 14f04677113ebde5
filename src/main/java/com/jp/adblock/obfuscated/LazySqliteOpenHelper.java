/*
 * Wraps a database open helper whose delegate is built only on first use, through a LazyValue
 * given a BookmarkObserver bound to this helper. close and setWriteAheadLoggingEnabled reach the
 * delegate only if it already exists. getWritableDatabase forces creation and asks the delegate
 * for a writable connection.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

public final class LazySqliteOpenHelper implements DatabaseOpenHelper {
   public final String name;
   public final LazyValue lazyDelegate;
   public final Context context;
   public final HistoryRef config;
   public boolean writeAheadLogging;

   public LazySqliteOpenHelper(Context context, String name, HistoryRef config) {
      this.context = context;
      this.name = name;
      this.config = config;
      BookmarkObserver task = new BookmarkObserver(this, (byte)5);
      this.lazyDelegate = new LazyValue(task);
   }

   @Override
   public final void close() {
      // only touch the delegate once it has been created
      if(this.lazyDelegate.isInitialized()) {
         ((OpenHelperDelegate)this.lazyDelegate.getValue()).close();
      }
   }

   @Override
   public final String getDatabaseName() {
      return this.name;
   }

   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
      if(this.lazyDelegate.isInitialized()) {
         ((OpenHelperDelegate)this.lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
      }

      // The flag is recorded even when no delegate exists yet.
      this.writeAheadLogging = enabled;
   }

   @Override
   public final DatabaseConnection getWritableDatabase() {
      // Calling this creates the delegate if needed and then requests the writable form with
      // getDatabase(true).
      return ((OpenHelperDelegate)this.lazyDelegate.getValue()).getDatabase(true);
   }
}
