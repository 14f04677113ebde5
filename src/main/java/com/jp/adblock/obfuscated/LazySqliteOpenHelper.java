package com.jp.adblock.obfuscated;

import android.content.Context;

/**
 * The delegate is created only when getWritableDatabase first needs it. close and
 * setWriteAheadLoggingEnabled never force its creation.
 */
public final class LazySqliteOpenHelper implements DatabaseOpenHelper {
   public final String name;
   public final LazyHolder lazyDelegate;
   public final Context context;
   public final HistoryRef config;
   public boolean writeAheadLogging;

   public LazySqliteOpenHelper(Context context, String name, HistoryRef config) {
      this.context = context;
      this.name = name;
      this.config = config;
      DispatchTask task = new DispatchTask(this, (byte)5);
      this.lazyDelegate = new LazyHolder(task);
   }

   @Override
   public final void close() {
      // only touch the delegate once it has been created
      if(this.lazyDelegate.value != LazyMarkers.UNINITIALIZED) {
         ((OpenHelperDelegate)this.lazyDelegate.getValue()).close();
      }
   }

   @Override
   public final String getDatabaseName() {
      return this.name;
   }

   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
      if(this.lazyDelegate.value != LazyMarkers.UNINITIALIZED) {
         ((OpenHelperDelegate)this.lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
      }

      // The flag is recorded even when no delegate exists yet.
      this.writeAheadLogging = enabled;
   }

   @Override
   public final DatabaseConnection getWritableDatabase() {
      return ((OpenHelperDelegate)this.lazyDelegate.getValue()).getDatabase(true);
   }
}
