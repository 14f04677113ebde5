/*
 * Holds the parts of a doctype token: name, public id, system id and quirks state. reset clears
 * every part and both position markers to -1 so one instance can be reused for the next token.
 */
package com.jp.adblock.obfuscated;

public final class DoctypeToken extends FrameState {
   public boolean forceQuirksFlag;
   public final StorageHolder name = new StorageHolder((byte)13, false);
   public String publicId = null;
   public final StorageHolder pubSysKey = new StorageHolder((byte)13, false);
   public final StorageHolder systemId = new StorageHolder((byte)13, false);
   public final StorageHolder forceQuirks;

   public DoctypeToken() {
      super(1);
      this.forceQuirks = new StorageHolder((byte)13, false);
      this.forceQuirksFlag = false;
   }

   @Override
   public final void reset() {
      this.index = -1;
      this.mark = -1;
      this.name.reset();
      this.publicId = null;
      this.systemId.reset();
      this.pubSysKey.reset();
      this.forceQuirks.reset();
      this.forceQuirksFlag = false;
   }

   @Override
   public final String toString() {
      // Renders only the name, for example "<!doctype html>", leaving out ids and quirks.
      StringBuilder builder = new StringBuilder("<!doctype ");
      builder.append(this.name.toString());
      builder.append(">");
      return builder.toString();
   }
}
