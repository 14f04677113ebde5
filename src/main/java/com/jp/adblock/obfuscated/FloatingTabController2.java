/*
 * Holds a controller's Context, RequestSpec, StorageHolder, active flag and ImmutableHashSet
 * config, which starts as TabStyleDefaults.DEFAULT.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

public final class FloatingTabController2 {
   public final Context context;
   public final RequestSpec repository;
   public final StorageHolder scheduler;
   public final FilterChannel enabledChannel;
   public final FilterChannel disabledChannel;
   public boolean active;
   public ImmutableHashSet config;

   public FloatingTabController2(Context context, RequestSpec repository, StorageHolder scheduler) {
      int size = ImmutableHashSet.DEFAULT_SIZE;
      this.config = TabStyleDefaults.DEFAULT;
      this.context = context;
      this.repository = repository;
      this.scheduler = scheduler;
      // Both channels hold a reference back to this controller and differ only in the boolean flag
      // they are built with.
      this.enabledChannel = new FilterChannel(this, true);
      this.disabledChannel = new FilterChannel(this, false);
   }
}
