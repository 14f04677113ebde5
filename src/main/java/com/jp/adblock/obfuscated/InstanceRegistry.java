/*
 * Each constructed instance adds itself to one shared static HashSet.
 */
package com.jp.adblock.obfuscated;

import java.util.HashSet;

public final class InstanceRegistry {
   public static final HashSet instances = new HashSet();

   public InstanceRegistry() {
      instances.add(this);
   }
}
