/*
 * Pairs a HolderOwner with a type byte and has no behavior of its own.
 */
package com.jp.adblock.obfuscated;

public final class TypedHolder {
   public final HolderOwner target;
   public final byte type;

   public TypedHolder(HolderOwner target, byte type) {
      this.type = type;
      this.target = target;
   }
}
