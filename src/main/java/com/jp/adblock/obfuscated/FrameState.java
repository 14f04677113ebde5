/*
 * Abstract base holding an int kind fixed at construction plus mutable index and mark, with
 * isTypeN checks that compare kind to constants. mark starts at -1 and a new instance's index
 * starts at 0; reset sets both back to -1.
 */
package com.jp.adblock.obfuscated;

public abstract class FrameState {
   public final int kind;
   public  int index;
   public  int mark;

   public FrameState(int kind) {
      this.mark = -1;
      this.kind = kind;
   }

   public final boolean isType5() {
      return this.kind == 5;
   }

   public final boolean isType4() {
      return this.kind == 4;
   }

   public final boolean isType1() {
      return this.kind == 1;
   }

   public final boolean isType7() {
      return this.kind == 7;
   }

   public final boolean isType3() {
      return this.kind == 3;
   }

   public final boolean isType2() {
      return this.kind == 2;
   }

   public void reset() {
      this.index = -1;
      this.mark = -1;
   }
}
