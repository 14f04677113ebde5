/*
 * Handles key presses for an InlineAutocompleteEditText, with kind choosing one of two behaviours,
 * and returns a Boolean telling the caller whether the key was consumed. Both behaviours commit on
 * Enter through the edit text's commitListener and drop the inline suggestion through
 * removeAutocomplete. Key codes are Android KeyEvent values: 66 Enter, 4 Back, 67 Delete and 112
 * Forward Delete; action 0 is key-down.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.NoCopySpan;
import android.view.KeyEvent;
import android.view.View;

import com.oh.bro.view.InlineAutocompleteEditText;
import kotlin.jvm.functions.Function0;

public final class AutocompleteKeyHandler implements ThemeKeyHandler {
   public final InlineAutocompleteEditText editText;
   public final byte kind;

   public AutocompleteKeyHandler(InlineAutocompleteEditText editText, byte kind) {
      this.kind = kind;
      this.editText = editText;
   }

   @Override
   public final Object onKey(Object target, Object code, Object keyEvent) {
      byte kind = this.kind;
      boolean handled = false;
      InlineAutocompleteEditText editText = this.editText;
      View view = (View)target;
      int keyCode = (Integer)code;
      KeyEvent event = (KeyEvent)keyEvent;
      NoCopySpan.Concrete span = InlineAutocompleteEditText.AUTOCOMPLETE_SPAN;
      switch(kind) {
      case 0:
         // Kind 0 acts only on key-down; key-up events return false.
         if (event.getAction() == 0) {
            composing: {
               if (keyCode == 66) {
                  Editable text = editText.getText();
                  Object[] spans = text.getSpans(0, text.length(), Object.class);
                  for (Object item : spans) {
                     // A span still being composed by the input method blocks the commit.
                     if ((text.getSpanFlags(item) & 256) != 0) {
                        // Leaves the block without committing; the Back check that follows fails
                        // for Enter, so the key returns unhandled.
                        break composing;
                     }
                  }

                  Function0 listener = editText.commitListener;
                  if (listener != null) {
                     listener.invoke();
                  }

                  handled = true;
                  // This break leaves the switch, skipping the Back check below.
                  break;
               }
            }

            // Back drops the suggestion but stays unhandled, so normal Back handling still runs.
            if (keyCode == 4) {
               editText.removeAutocomplete(editText.getText());
            }
         }
         break;
      default:
         // Enter is consumed on both down and up, but the listener runs only on down, so it fires
         // once per press.
         if (keyCode == 66) {
            if (event.getAction() == 0) {
               Function0 listener = editText.commitListener;
               if (listener != null) {
                  listener.invoke();
               }
            }

            handled = true;
            break;
         }

         // Delete keys are consumed only when removeAutocomplete returns true; otherwise they
         // reach normal editing.
         if (keyCode != 67 && keyCode != 112 || !editText.removeAutocomplete(editText.getText())) {
            break;
         }

         handled = true;
         break;
      }

      return handled;
   }
}
