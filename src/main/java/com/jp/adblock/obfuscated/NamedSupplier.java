/*
 * Supplies a new TextSection built from the stored name on each get call, so callers never share
 * an instance.
 */
package com.jp.adblock.obfuscated;

import java.util.function.Supplier;

public final class NamedSupplier implements Supplier {

   public final String name;

   public NamedSupplier(String name) {
      this.name = name;
   }

   @Override
   public final Object get() {
      return new TextSection(this.name);
   }
}
