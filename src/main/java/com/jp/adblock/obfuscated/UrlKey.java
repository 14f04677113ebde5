/*
 * A SettingBase whose identity is an id. The id comes from the extra field when one is set, and
 * from numericId otherwise. equals requires the exact same class, superclass equality and matching
 * ids. hashCode combines name and that id, and toString returns the name.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

public final class UrlKey extends SettingBase {
   public int flags;
   public byte[] data;
   public long numericId;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (other != null) {
         Class otherClass = other.getClass();
         // Exact class match, so subclasses never compare equal to a UrlKey.
         if (UrlKey.class == otherClass) {
            if (!super.equals(other)) {
               return false;
            }

            UrlKey otherKey = (UrlKey)other;
            Zip64ExtraField extra = this.extraField;
            // The extra field's id takes priority over numericId on both sides, so two keys match
            // when their effective ids agree, even if only one of them has an extra field.
            long id = extra != null ? extra.id : this.numericId;
            Zip64ExtraField otherExtra = otherKey.extraField;
            if (id == (otherExtra != null ? otherExtra.id : otherKey.numericId)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      String name = this.name;
      Zip64ExtraField extra = this.extraField;
      long id;
      if (extra != null) {
         id = extra.id;
      } else {
         id = this.numericId;
      }

      return Objects.hash(name, id);
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
