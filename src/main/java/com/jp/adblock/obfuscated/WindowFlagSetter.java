/*
 * A Consumer whose kind picks one fixed flag value to add to an HtmlTag, except kind 0, which
 * takes a Throwable and only checks it for null. Kinds map to values case by case, and several
 * kinds share a value.
 */
package com.jp.adblock.obfuscated;

import java.util.function.Consumer;

public final class WindowFlagSetter implements Consumer {
   public final byte kind;

   public WindowFlagSetter(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object target) {
      switch (this.kind) {
         case 0:
            ((Throwable)target).getClass();
            break;
         case 1:
            ((HtmlTag)target).addFlags(128);
            break;
         case 2:
            ((HtmlTag)target).addFlags(256);
            break;
         case 3:
            ((HtmlTag)target).addFlags(512);
            break;
         case 4:
            ((HtmlTag)target).addFlags(1024);
            break;
         // Kinds 5, 6 and 8 all add 4; kinds 2 and 10 both add 256.
         case 5:
            ((HtmlTag)target).addFlags(4);
            break;
         case 6:
            ((HtmlTag)target).addFlags(4);
            break;
         // Kinds 7, 9 and 11 pass 0 to addFlags.
         case 7:
            ((HtmlTag)target).addFlags(0);
            break;
         case 8:
            ((HtmlTag)target).addFlags(4);
            break;
         case 9:
            ((HtmlTag)target).addFlags(0);
            break;
         case 10:
            ((HtmlTag)target).addFlags(256);
            break;
         case 11:
            ((HtmlTag)target).addFlags(0);
            break;
         case 12:
            ((HtmlTag)target).addFlags(8);
            break;
         case 13:
            ((HtmlTag)target).addFlags(2);
            break;
         // Any kind not listed, including any value above 13, adds 64.
         default:
            ((HtmlTag)target).addFlags(64);
      }

   }
}
