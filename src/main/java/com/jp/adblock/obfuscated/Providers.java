/*
 * Builds the shared providers list once, at class load, from a single ScopedJob. Any failure while
 * creating it becomes a ServiceConfigurationError; the iterator then passes through StringSource
 * and OnceSequence into SequenceUtils.toList.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class Providers {
   public static final List providers;

   static {
      Iterator iterator;
      try {
         List list = Arrays.asList(new ServiceProvider[]{new ScopedJob()});
         iterator = list.iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      StringSource source = new StringSource(iterator, (byte)4);
      List all = SequenceUtils.toList(new OnceSequence(source));
      providers = all;
   }
}
