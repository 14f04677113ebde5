/*
 * Click handler for a PIN pad, with label choosing the action. Label 0 deletes the last entered
 * digit, if there is one, and refreshes the pad. Label 1 submits the digits. Any other label runs
 * the biometric action when one is set.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class PinPadClickListener implements View.OnClickListener {
   public final byte label;
   public final AnimatedBar pad;

   public PinPadClickListener(AnimatedBar pad, byte label) {
      super();
      this.label = label;
      this.pad = pad;
   }

   @Override
   public final void onClick(View view) {
      byte label = this.label;
      AnimatedBar pad = this.pad;
      switch (label) {
         case 0:
            StringBuilder digits = pad.enteredDigits;
            if (digits.length() > 0) {
               digits.setLength(digits.length() - 1);
            }

            pad.refresh();
            break;
         case 1:
            digits = pad.enteredDigits;
            // Submission needs input enabled, nothing pending and at least 4 digits; the listener
            // receives the digits as a string and the buffer is not cleared here.
            if (pad.inputEnabled && pad.pending == null && digits.length() >= 4) {
               pad.listener.invoke(digits.toString());
            }
            break;
         default:
            Runnable action = pad.biometricAction;
            if (action != null) {
               action.run();
            }
      }
   }
}
