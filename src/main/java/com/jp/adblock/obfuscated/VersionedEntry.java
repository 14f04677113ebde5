/*
 * Immutable record of a string value, a long timestamp and a validity flag.
 */
package com.jp.adblock.obfuscated;

public final class VersionedEntry {
   public final boolean isValid;
   public final String value;
   public final long timestamp;

   public VersionedEntry(long timestamp, String value, boolean isValid) {
      this.value = value;
      this.isValid = isValid;
      this.timestamp = timestamp;
   }
}
