/*
 * A JSON array node that keeps its children in insertion order; the scalar getters work only on a
 * one-element array and read that element, so an array holding 5 reads as int 5.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArrayElement extends JsonElement implements Iterable {
   public final ArrayList elements;

   public JsonArrayElement() {
      this.elements = new ArrayList();
   }

   /**
    * capacity only presizes the list; size still starts at 0.
    */
   public JsonArrayElement(int capacity) {
      this.elements = new ArrayList(capacity);
   }

   @Override
   public final boolean getAsBoolean() {
      return this.getSingleElement().getAsBoolean();
   }

   @Override
   public final float getAsFloat() {
      return this.getSingleElement().getAsFloat();
   }

   @Override
   public final int getAsInt() {
      return this.getSingleElement().getAsInt();
   }

   @Override
   public final boolean equals(Object other) {
      // Equal when both hold equal elements in the same order, which matches hashCode being taken
      // from the same list.
      return other == this || other instanceof JsonArrayElement && ((JsonArrayElement) other).elements.equals(this.elements);
   }

   @Override
   public final long getAsLong() {
      return this.getSingleElement().getAsLong();
   }

   @Override
   public final String getAsString() {
      return this.getSingleElement().getAsString();
   }

   @Override
   public final int hashCode() {
      return this.elements.hashCode();
   }

   @Override
   public final Iterator iterator() {
      return this.elements.iterator();
   }

   public final void add(JsonElement element) {
      // null is stored as EmptyValue.INSTANCE, so the list never holds null.
      if (element == null) {
         element = EmptyValue.INSTANCE;
      }

      this.elements.add(element);
   }

   public final JsonElement get(int index) {
      return (JsonElement) this.elements.get(index);
   }

   /**
    * Any size other than 1, including 0, goes to Preconditions.failArgument with the actual size
    * in the message; a two-element array, for example, reports size 2.
    */
   public final JsonElement getSingleElement() {
      ArrayList elements = this.elements;
      int size = elements.size();
      if (size == 1) {
         return (JsonElement) elements.get(0);
      } else {
         Preconditions.failArgument(StringUtils.concat(size, "Array must have size 1, but has size "));
         return null;
      }
   }
}
